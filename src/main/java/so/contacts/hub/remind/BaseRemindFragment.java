/*
 * Abstract base fragment whose subclasses must give their remind code, returning null when the
 * service has none, and implement the ServiceInfo names.
 */
package so.contacts.hub.remind;

import so.contacts.hub.active.ServiceInfo;
import so.contacts.hub.ui.BaseFragment;

/**
 * Base of the service fragments: each names its service and gives its remind code (null for
 * none).
 */
public abstract class BaseRemindFragment extends BaseFragment implements ServiceInfo {

    public abstract Integer remindCode();
}

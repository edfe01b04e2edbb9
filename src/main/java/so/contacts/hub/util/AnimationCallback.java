/*
 * Callback contract with two hooks, fired when an animation starts and when it ends.
 */
package so.contacts.hub.util;

public interface AnimationCallback {

	public void onAnimationStart();

	public void onAnimationEnd();

}

/*
 * Empty Serializable root that lets every subclass bean here be serialized.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.io.Serializable;

/**
 * 同程数据提供者的对外暴露的数据块对象
 * 
 */
public class TC_BaseData implements Serializable
{
	private static final long serialVersionUID = 1L;
}

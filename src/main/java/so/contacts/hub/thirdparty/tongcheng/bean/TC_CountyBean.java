/*
 * Holds one county's id, name, prefix letter and English name, with a toString that prints only
 * the id and the name.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * 区县
 * 
 */
public class TC_CountyBean extends TC_BaseData
{
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	private String id;

	/**
	 * 区县名称
	 */
	private String name;

	/**
	 * 前缀字母
	 */
	private String prefixLetter;

	/**
	 * 区县英文名称
	 */
	private String enName;

	public String getEnName()
	{
		return enName;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getPrefixLetter()
	{
		return prefixLetter;
	}

	public void setEnName(String enName)
	{
		this.enName = enName;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPrefixLetter(String prefixLetter)
	{
		this.prefixLetter = prefixLetter;
	}

	@Override
	public String toString()
	{
		// Joins the fields with no separator between them, so id "12" and name "A" give
		// CountyBean:[id=12name=A]. Null fields print as the text null, and prefixLetter and
		// enName are left out.
		return "CountyBean:[" + "id=" + id + "name=" + name + "]";
	}
}

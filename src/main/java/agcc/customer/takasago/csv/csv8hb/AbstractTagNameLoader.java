/*
 * Base for tag-list loaders. A subclass fills tagName in load, and getTagNumber returns -1 until
 * that array exists.
 */
package agcc.customer.takasago.csv.csv8hb;

public abstract class AbstractTagNameLoader{
	protected String[] tagName = null;
	public AbstractTagNameLoader(){}
	public abstract void load(String filename)throws Exception;
	public String[] getTags(){return tagName;}
	public int getTagNumber(){
		if(tagName == null){
			return -1;
		}else{
			return tagName.length;
		}
	}
}

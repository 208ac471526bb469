package app.core;

public interface StringTransformer2 {
	
	/**
	 * 修改字符串
	 * 
	 * @param text 字符串
	 * @return 修改后的字符串
	 */
	public abstract String transform(String text);
	
}

package com.jalrarix.HouseMls.interfaces;

/**
 * One callback serves every tab; implementers branch on tag to tell categories apart.
 */
public interface OnTabSelectorListener {

	/**
	 * 点击选择按钮时的事件处理
	 * 
	 * @param tag
	 *            分类
	 * @param showText
	 *            分类之一的具体名称
	 */
	public void onSelected(int tag, String showText);

}

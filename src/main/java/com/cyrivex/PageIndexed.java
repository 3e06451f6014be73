/*
 * Item source with a page index, which PreviewAction sets before previewing.
 */
package com.cyrivex;

public interface PageIndexed extends ItemSource
{

	public void setPageIndex(int index);
	public int getPageIndex();

}

/*
 * Holds an asset file name and a selection flag. The no-argument constructor gives an empty name
 * with the item selected, and the name cannot change after construction.
 */
package com.solmemex.dreamcatcher_lwp;

public class ImageItem {
	private String fileName = "";
	private boolean selected = true;

	public ImageItem() {
	}

	public ImageItem(String fileName, boolean selected) {
		this.fileName = fileName;
		this.selected = selected;
	}

	public String getFileName() {
		return fileName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

}

/*
 * Holds one drawer menu entry's name, image ID and menu ID; the constructor sets all three, while
 * setters exist only for name and image.
 */
package com.selmeria.skyagriweatherindia.entities;

public class DrawarListInfo {
	public String menuName;
	public int imageID;
	public int menuID;
	
	
	
	
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}
	
	

	public DrawarListInfo(String menuName, int imageID, int menuID) {
		super();
		this.menuID = menuID;
		this.menuName = menuName;
		this.imageID = imageID;
	}
	

}

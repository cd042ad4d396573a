/*
 * Builds and shows the application's single fixed-size main window, which holds the tab pane in
 * its center and is placed in the middle of the screen; main stores it in a static field.
 */
package com.fenmeto.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import unnamed.AppConstants;
import unnamed.MainTabs;

public class FenmeToGUI extends JFrame {
	private static final long serialVersionUID = 1L;
	public static FenmeToGUI fenmeToGUI ;
	public MainTabs mainTabs;
	public static void main(String[] args){
	    fenmeToGUI = new FenmeToGUI();

	}
	
	public FenmeToGUI(){
		//pre initialization
		initUIParameters();
				
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setTitle(AppConstants.APP_TITLE);
		this.setSize(AppConstants.WINDOW_WIDTH, AppConstants.WINDOW_HEIGHT);
		
		mainTabs = new MainTabs();
		this.add(mainTabs, BorderLayout.CENTER);
				
		//make sure window is always in the center
		Dimension dim =  Toolkit.getDefaultToolkit().getScreenSize();
		// Needs setSize first, since getWidth is read here; a 1920-pixel screen and an 800-pixel
		// window give x = 960 - 400 = 560.
		int x = dim.width/2 - this.getWidth()/2;
		int y = dim.height/2 - this.getHeight()/2;
		this.setLocation(x,y);	
		
		this.setVisible(true);
	}
	
	public MainTabs getMainTabs() {
		return mainTabs;
	}
	
	private void initUIParameters(){
		this.setResizable(false);
	}

}

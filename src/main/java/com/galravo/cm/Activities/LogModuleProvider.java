package com.galravo.cm.Activities;

/**
 * What ActivityLogic needs of its screen: showing and removing its dialogs, and its log tag.
 */
public interface LogModuleProvider {
	void showCustomDialog(int id);

	void removeCustomDialog(int id);

	String getLogModuleTag();
}

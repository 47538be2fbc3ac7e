/*
 * Serializable holder for the HTML help text of the recording screen, filled by the help request
 * in VideoHelpFragment.
 */
package com.jalrarix.HouseMls.ui.vedio;

import java.io.Serializable;

/** 拍摄帮助的实体类 */
public class HelpBean implements Serializable {
	String help_content;

	public String getHelp_content() {
		return help_content;
	}

	public void setHelp_content(String help_content) {
		this.help_content = help_content;
	}
}

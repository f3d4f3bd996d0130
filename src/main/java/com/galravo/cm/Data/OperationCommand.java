/*
 * Lists the commands the app handles, each paired with a service name string that is empty for
 * some commands; State gives an undefined, on or off value.
 */
package com.galravo.cm.Data;

public enum OperationCommand {
		UDEF(""),
		SERVICE_STATE("Service"),
		DEBUG_STATE("Debug"),
		GET_PROFILE("Profile"),
		PUSH_ACCESS_POINT(""),
		CLEAR_USER_DATA(""),
		GET_SECURITY_KEY("keyPublishing"),
		REGISTRATION_VERIFICATION(""),
		CELL_MEASUREMENT("Measurement"),
		WISPR_AUTHENTICATION("Login");
		public enum State {
			UNDEF,
			ON,
			OFF
		};

		public final String serviceName;
		OperationCommand(String serviceName){
			this.serviceName = serviceName;
		}
	};

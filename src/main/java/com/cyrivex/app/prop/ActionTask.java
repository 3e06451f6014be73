package com.cyrivex.app.prop;

/**
 * Indicates that the class implements an action to execute.
 */
interface ActionTask
{
	/**
	 * Executes the action.
	 */
	void execute();
}

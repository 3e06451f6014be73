/*
 * Interface with two members: start(), and isDone() returning a boolean.
 */
package com.cyrivex;

public interface WizardControl
{
	public void start();
	
	public boolean isDone();
}

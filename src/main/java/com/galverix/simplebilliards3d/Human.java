/*
 * Player that starts active and holds a Panel; its strike does nothing.
 */
package com.galverix.simplebilliards3d;

public class Human extends Player {
private Cue cue;

	Human(Panel pan){
	isActive = true;
	this.pan = pan;
	 }

	@Override
	void strike() {}
}

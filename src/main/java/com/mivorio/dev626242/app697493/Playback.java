/*
 * Only declares a nested enum with four playback states.
 */
package com.mivorio.dev626242.app697493;

public final class Playback 
{
	enum PlaybackState 
	{
		Stopped, Preparing, Playing, Paused
	}
}

/*
 * Builds one shared scene2d listener that passes a key-down of the device back key to
 * KGGame.backButtonClicked. It always returns false, so the event is not marked handled and other
 * listeners still receive it.
 */
package ru.lannovio.catland;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class EventListeners {
	public static EventListener backEventListener;
	
	public static void init() {
		backEventListener = new EventListener() {
			@Override
			public boolean handle(Event event) {
				if (event instanceof InputEvent) {
					InputEvent inputEvent = (InputEvent)event;
					if (inputEvent.getType() == InputEvent.Type.keyDown && inputEvent.getKeyCode() == Keys.BACK)
						KGGame.instance.backButtonClicked();
					
				}
				return false;
			}
		};
	}
}

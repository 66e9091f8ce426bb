/*
 * Shows level 1's map with the leaf layer as a backdrop; start centres the camera on the whole
 * map, and render draws the map and then the leaves.
 */
package ru.lannovio.catland.ui.screens;

public class StartScreen extends BaseGameScreen {

    public StartScreen() {
        this.loadMap("data/img/level/1.jpg");
        initLeafs();
    }

    @Override
    public void start() {
        super.start();
        setCameraPositionToCenterAndShowAllMap();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        batch.draw(levelRegion, 0, 0);
        this.drawLeafs(delta);
    }

}

/*
 * Builds one scene2d menu window whose button list is rebuilt for each screen: main, game list,
 * math, settings, pause and language. Text buttons are cached by language id in a static map and
 * reused across rebuilds, and each reuse refreshes the button's text to the current language.
 * Every button carries its language id as its actor name, and one shared listener turns a released
 * touch into KGGame.instance.clickOnMenu with the matching LanguageVO. Each show method clears the
 * table, adds rows, then calls show, which hands input to the menu's stage.
 */
package ru.lannovio.catland.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.HashMap;

import ru.lannovio.catland.EventListeners;
import ru.lannovio.catland.Fonts;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.Settings;
import ru.lannovio.catland.utils.KGUtils;
import ru.lannovio.catland.vo.ButtonVO;
import ru.lannovio.catland.vo.LanguageVO;

public class Menu extends ButtonVO {

    /**
     * Created when the class loads, so Skins.init must have run before Menu is first referenced,
     * because this line reads Skins.menuAtlas.
     */
    public static Menu instance = new Menu(0, 0, 500, 400, 1f, 1, 0, new NinePatch(Skins.menuAtlas.createPatch("menu_bg")));
    /**
     * This field is static and replaced by each Menu constructor. Each button keeps the listener
     * object that was current when the button was created.
     */
    private static InputListener btnMenuListener;

    /**
     * Keyed by LanguageVO.id. It holds every TextButton made by createButton so that later menus
     * reuse it.
     */
    private static HashMap<String, TextButton> buttonsHash = new HashMap<String, TextButton>();

    public boolean visible = false;

    protected Stage stage;

    public static TextButton.TextButtonStyle menuBtnStyle;

    private Table buttonsTable;
    private Label pauseLabel;

    public Menu(float x, float y, float width, float height, float alpha, float scale, float rotation, NinePatch ninePathBG) {
        super(x, y, width, height, alpha, scale, rotation, ninePathBG);

        menuBtnStyle = new TextButton.TextButtonStyle();
        menuBtnStyle.up = Skins.menuSkin.getDrawable("menu_bg");
        menuBtnStyle.down = Skins.menuSkin.getDrawable("menu_bg");
        menuBtnStyle.font = Fonts.menuFont;
        menuBtnStyle.fontColor = KGUtils.createColor(70, 169, 255);
        menuBtnStyle.downFontColor = KGUtils.createColor(101, 205, 244);

        stage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        Table menuRoot = new Table(Skins.menuSkin);
        menuRoot.setFillParent(true);

        buttonsTable = new Table();
        buttonsTable.debug();


        pauseLabel = createLabel(L.get(L.pause));

        btnMenuListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The actor name is the LanguageVO id set when the button was made, so one
                // listener serves every button.
                String id = event.getListenerActor().getName();
                KGGame.instance.clickOnMenu(L.getByID(id));
            }
        };

        stage.addListener(EventListeners.backEventListener);

        Window.WindowStyle wStyle = new Window.WindowStyle(Fonts.menuFont, Fonts.menuFont.getColor(), Skins.menuSkin.getDrawable("menu_bg"));
        Window window = new Window("", wStyle);

        window.add(buttonsTable);

        menuRoot.add(window);

        stage.addActor(menuRoot);

        // Constructing a menu takes over input at once, before any show call.
        Gdx.input.setInputProcessor(stage);
    }

    private void createButtonInTable(LanguageVO language, boolean isFirst) {
        int pad;
        // On screens 400 px tall or less, a negative pad pulls the rows closer so the buttons fit.
        if (Gdx.graphics.getHeight() > 400) {
            pad = 0;
        } else {
            pad = -5;
        }
        // Only the first button needs a row opened before it. Every call closes its button's row,
        // so each button sits alone on its own row.
        if (isFirst) {
            buttonsTable.row().fill(true, true).expand(true, true).pad(pad);
        }
        buttonsTable.add(createButton(language));
        buttonsTable.row().fill(true, true).expand(true, true).pad(pad);
    }

    /**
     * Returns the cached button for this id with its text reset to the current language. Otherwise
     * it makes a new button, names it, attaches the listener and caches it.
     */
    public static TextButton createButton(LanguageVO language) {
        TextButton button = getButtonById(language);
        if (button != null) {
            return button;
        } else {
            button = new TextButton(L.get(language), menuBtnStyle);
            button.setName(language.id);
            button.addListener(btnMenuListener);
            buttonsHash.put(language.id, button);
            return button;
        }
    }

    public void showMainMenu() {
        buttonsTable.clear();

        createButtonInTable(L.mainMenu_play, true);
        // The achievements entry appears only when actionResolver reports getSignedInGPGS.
        if (KGGame.actionResolver.getSignedInGPGS()) {
            createButtonInTable(L.mainMenu_achieve, false);
        }
        createButtonInTable(L.mainMenu_rate, false);
        createButtonInTable(L.mainMenu_catland3d, false);
        createButtonInTable(L.mainMenu_settigs, false);
        createButtonInTable(L.mainMenu_exit, false);

        show();
    }

    public void showGameListMenu() {
        buttonsTable.clear();
        createButtonInTable(L.gameListMenu_gameFindCats, true);
        createButtonInTable(L.gameListMenu_gameFindPair, false);
        createButtonInTable(L.gameListMenu_gameMath, false);
        createButtonInTable(L.gameListMenu_gameMaze, false);
        createButtonInTable(L.menu_back, false);

        show();
    }

    public void showGameMathMenu() {
        buttonsTable.clear();
        createButtonInTable(L.gameMathMenu_plus, true);
        createButtonInTable(L.gameMathMenu_minus, false);
        createButtonInTable(L.gameMathMenu_mult, false);
        createButtonInTable(L.gameMathMenu_div, false);
        createButtonInTable(L.gameMathMenu_arithmetic, false);
        createButtonInTable(L.gameMathMenu_back, false);

        show();
    }


    public void showSettingsMenu() {
        buttonsTable.clear();
        createButtonInTable(L.settingsMenu_musik, true);
        createButtonInTable(L.settingsMenu_sound, false);
        createButtonInTable(L.menu_back, false);

        // These calls must follow the createButtonInTable calls, because changeTextInOnOffButton
        // looks the buttons up in the cache, where they exist only once created.
        invalidateSettingsMenu_musikButtonText();
        invalidateSettingsMenu_soundButtonText();

        show();
    }

    public void showPauseMenu() {
        // Re-reads the text so that a language change since construction shows up.
        pauseLabel.setText(L.get(L.pause));

        buttonsTable.clear();

        buttonsTable.row().fill(true, true).expand(true, true).pad(5);
        buttonsTable.add(pauseLabel);
        buttonsTable.row().fill(true, true).expand(true, true).pad(5);
        createButtonInTable(L.pauseMenu_continue, true);
        createButtonInTable(L.mainMenu_settigs, false);
        createButtonInTable(L.pauseMenu_mainMenu, false);

        show();
    }

    public void showLanguageMenu() {
        buttonsTable.clear();
        // Builds two image buttons side by side in one row; they are new on every call and never
        // cached. Their names carry the language ids, so btnMenuListener routes them like the text
        // buttons. This reads Skins.ruSpriteDrawable and enSpriteDrawable, which
        // Skins.disposeLanguageImages sets to null.
        buttonsTable.row().fill(true, true).expand(true, true).pad(30);
        ImageButton button = new ImageButton(Skins.ruSpriteDrawable);
        button.add(createLabel("Рус"));
        button.setName(L.languageMenu_ru.id);
        button.addListener(btnMenuListener);

        buttonsTable.add(button);

        button = new ImageButton(Skins.enSpriteDrawable);
        button.add(createLabel("Eng"));
        button.setName(L.languageMenu_en.id);
        button.addListener(btnMenuListener);

        buttonsTable.add(button);

        show();
    }

    public static Label createLabel(String string) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Fonts.menuFont;
        labelStyle.fontColor = KGUtils.createColor(70, 169, 255);
        Label label = new Label(string, labelStyle);
        label.setAlignment(Align.center);

        return label;
    }

    public void invalidateSettingsMenu_musikButtonText() {
        changeTextInOnOffButton(L.settingsMenu_musik, Settings.isMusikOn ? L.menu_on : L.menu_off);
    }

    public void invalidateSettingsMenu_soundButtonText() {
        changeTextInOnOffButton(L.settingsMenu_sound, Settings.isSoundOn ? L.menu_on : L.menu_off);
    }

    private void changeTextInOnOffButton(LanguageVO labelName, LanguageVO onOff) {
        TextButton button = getButtonById(labelName);
        // getButtonById has already reset the text to the plain label, so this appends the on or
        // off word, giving the label text followed by the text of L.menu_on or L.menu_off.
        button.setText(L.get(labelName) + L.get(onOff));
    }

    /**
     * Besides the lookup, this refreshes a found button's text to the current language. It returns
     * null for any id never passed to createButton.
     */
    private static TextButton getButtonById(LanguageVO language) {
        TextButton button = buttonsHash.get(language.id);
        if (button != null) {
            button.setText(L.get(language));
        }
        return button;
    }

    public void show() {
        // Hands input to this stage so touches reach the menu even if another processor was set
        // meanwhile.
        Gdx.input.setInputProcessor(stage);
        visible = true;
    }

    public void hide() {
        // Only clears the flag; the input processor stays with the stage.
        visible = false;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Runs the stage's actions and draws it through its own viewport, then calls ButtonVO's
        // draw with the caller's batch.
        stage.act();
        stage.draw();
        super.draw(batch);
    }

    public void dispose() {
        stage.dispose();
    }

}

/*
 * Statistics dialog: a titled window holding lines of text, an optional leaderboard button, and
 * main-menu and next-level buttons. The layout is built lazily on the first createStatistic call.
 * Each call then refreshes localized texts, stores the statistic id and score, and replaces the
 * text lines. The alert methods reuse the same text area, so createStatistic must have run at
 * least once, since vGroup is null until then.
 */
package ru.lannovio.catland.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;

import ru.lannovio.catland.Fonts;
import ru.lannovio.catland.KGGame;
import ru.lannovio.catland.L;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.utils.KGUtils;

public class StatisticDialog extends BaseDialog {
    private TextButton btnLeaderboard;
    private TextButton btnMainMenu;
    private TextButton btnNextLevel;
    private Window window;
    private VerticalGroup vGroup;
    private boolean isInited = false;
    
    public String statisticId;
    public int score;
    
    public StatisticDialog(){
        super(L.get(L.statisticDialog_statistic));        
    }
    
    private void init(){
    	isInited = true;
        Table buttonsTable = new Table();
        buttonsTable.debug();
        buttonsTable.row().fill(true, true).expand(true, true).pad(5);

        Cell cell;

        buttonsTable.row().center().padTop(20);
        // Spans three columns so the text lines sit above the button row.
        vGroup = new VerticalGroup();
        cell = buttonsTable.add(vGroup);
        cell.colspan(3);

        
        btnLeaderboard = Menu.createButton(L.statisticDialog_btnLeaderboard);
        // Sign-in is checked only when the layout is first built; the leaderboard row is not added
        // later if sign-in happens afterwards.
        if(KGGame.actionResolver.getSignedInGPGS()){
        	buttonsTable.row();
        	cell = buttonsTable.add(btnLeaderboard);
            cell.colspan(3);        	
        }

        
        buttonsTable.row().center().expand(true, true);
        buttonsTable.add(btnMainMenu=Menu.createButton(L.statisticDialog_btnMainMenu)).center();
        buttonsTable.add(btnNextLevel=Menu.createButton(L.statisticDialog_btnNextLevel));


        Window.WindowStyle wStyle = new Window.WindowStyle(Fonts.menuFont, Fonts.menuFont.getColor(), Skins.menuSkin.getDrawable("menu_bg"));
        wStyle.titleFontColor = KGUtils.createColor(70, 169, 255);
        window = new Window(L.get(L.statisticDialog_statistic), wStyle);
        window.add(buttonsTable);
        this.rootContainer.add(window);
        this.stage.addActor(this.rootContainer);
    }
    
    /**
     * Re-reads every string from L, so the texts follow the current language each time statistics
     * are shown.
     */
    private void localizate(){
        window.getTitleLabel().setText(L.get(L.statisticDialog_statistic));
    	btnLeaderboard.setText(L.get(L.statisticDialog_btnLeaderboard));
    	btnMainMenu.setText(L.get(L.statisticDialog_btnMainMenu));
    	btnNextLevel.setText(L.get(L.statisticDialog_btnNextLevel));    	    	    	
    }
    
    public void createStatistic(ArrayList<String> data, String statId, int pScore){
    	if(!isInited){
    		this.init();
    	}
    	this.localizate();
    	this.statisticId=statId;
    	this.score = pScore;
		// Previous lines are removed first, so an empty list leaves the area blank.
		vGroup.clear();
		for(int i=0;i<data.size();i++){
			vGroup.addActor(createLabel(data.get(i)));
      	}  
    }
    
    public void alert(String[] data){
		vGroup.clear();
		for(int i=0;i<data.length;i++){
			vGroup.addActor(createLabel(data[i]));
      	}      	
    }
    
    public void alert(String data){
		vGroup.clear();
		vGroup.addActor(createLabel(data));
    }
}

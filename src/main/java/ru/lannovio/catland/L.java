/*
 * Holds every menu and dialog label as a LanguageVO pairing an id with Russian and English text,
 * and returns the text for the language in current. Lookups go through languagesById, which the
 * constructor fills from the static fields, so an L must be constructed once before get is used.
 * Adding a label means declaring the field and also registering it in the constructor, or get
 * cannot find it.
 */
package ru.lannovio.catland;

import java.util.HashMap;

import ru.lannovio.catland.vo.LanguageVO;

public class L {
	
	public static int RU = 0;
	public static int EN = 1;
	/**
	 * Any value other than RU makes get return the English text, EN included.
	 */
	public static int current = RU;
	
	public static LanguageVO gameListMenu_gameFindCats = new LanguageVO("gameListMenu_gameFindCats", "Найди котиков", "Find the kitties");
	public static LanguageVO gameListMenu_gameFindPair = new LanguageVO("gameListMenu_gameFindPair", "Найди пару", "Find a pair");
	public static LanguageVO gameListMenu_gameMath = new LanguageVO("gameListMenu_gameMath", "Поиски решений", "Find the result");
	public static LanguageVO gameListMenu_gameMaze = new LanguageVO("gameListMenu_gameMaze", "Поиск выхода", "Find the exit");
	
	public static LanguageVO gameMathMenu_plus = new LanguageVO("gameMathMenu_plus", "Сложение", "Plus");
	public static LanguageVO gameMathMenu_minus = new LanguageVO("gameMathMenu_minus", "Вычитание", "Minus");
	public static LanguageVO gameMathMenu_mult = new LanguageVO("gameMathMenu_mult", "Умножение", "Multiply");
	public static LanguageVO gameMathMenu_div = new LanguageVO("gameMathMenu_div", "Деление", "Divide");
	public static LanguageVO gameMathMenu_arithmetic = new LanguageVO("gameMathMenu_arithmetic", "Арифметика", "Arithmetic");
	public static LanguageVO gameMathMenu_back = new LanguageVO("gameMathMenu_back", "Назад", "Back");

	public static LanguageVO mainMenu_play = new LanguageVO("mainMenu_play", "Играть", "Play");
	public static LanguageVO mainMenu_settigs = new LanguageVO("mainMenu_settigs", "Настройки", "Options");
	public static LanguageVO mainMenu_achieve = new LanguageVO("mainMenu_achieve", "Достижения", "Achieve");
	public static LanguageVO mainMenu_rate = new LanguageVO("mainMenu_rate", "Оставить отзыв", "Leave a comment");
	public static LanguageVO mainMenu_catland3d = new LanguageVO("mainMenu_catland3d", "Кэтландия в 3D", "Catland 3D");
	public static LanguageVO mainMenu_exit = new LanguageVO("mainMenu_exit", "Выход", "Exit");
	
	public static LanguageVO languageMenu_ru = new LanguageVO("languageMenu_ru", "Русский", "Russian");
	public static LanguageVO languageMenu_en = new LanguageVO("languageMenu_en", "Английский", "English");
	
	public static LanguageVO menu_back = new LanguageVO("menu_back", "Назад", "Back");
	
	public static LanguageVO settingsMenu_musik = new LanguageVO("settingsMenu_musik", "Музыка: ", "Musik: ");
	public static LanguageVO settingsMenu_sound = new LanguageVO("settingsMenu_sound", "Звуки: ", "Sound: ");
	
	public static LanguageVO menu_on = new LanguageVO("menu_on", "вкл.", "on");
	public static LanguageVO menu_off = new LanguageVO("menu_off", "выкл.", "off");
	
	public static LanguageVO pause = new LanguageVO("pause", "Пауза", "Pause");
	
	public static LanguageVO pauseMenu_continue = new LanguageVO("pauseMenu_continue", "Продолжить", "Continue");
	public static LanguageVO pauseMenu_mainMenu = new LanguageVO("pauseMenu_mainMenu", "Главное меню", "Main menu");
	
	public static LanguageVO waitDialog_wait = new LanguageVO("waitDialog_wait", "Загрузка...", "Loading..");
	
	public static LanguageVO statisticDialog_statistic = new LanguageVO("statisticDialog_statistic", "Статистика", "Statistic");
	public static LanguageVO statisticDialog_btnMainMenu = new LanguageVO("statisticDialog_btnMainMenu", "Главное меню", "Main menu");
	public static LanguageVO statisticDialog_btnLeaderboard = new LanguageVO("statisticDialog_btnLeaderboard", "Рейтинг игроков", "Leaderboard");
	public static LanguageVO statisticDialog_btnNextLevel = new LanguageVO("statisticDialog_btnNextLevel", "Дальше", "Next");
	public static LanguageVO statisticDialog_time = new LanguageVO("statisticDialog_time", "Время: ", "Time: ");
	public static LanguageVO statisticDialog_score = new LanguageVO("statisticDialog_score", "Счет: ", "Score: ");
	public static LanguageVO statisticDialog_totalScore = new LanguageVO("statisticDialog_totalScore", "Общий счет: ", "Total score: ");
	public static LanguageVO statisticDialog_click = new LanguageVO("statisticDialog_click", "Клики: ", "Click: ");
	public static LanguageVO statisticDialog_screen = new LanguageVO("statisticDialog_screen", "Экран: ", "Screen: ");
	
	public static LanguageVO gameTopPanel_level = new LanguageVO("gameTopPanel_level", "Уровень: ", "Level: ");
	public static LanguageVO gameTopPanel_progressOf = new LanguageVO("gameTopPanel_progressOf", "из", "of");
	
	/**
	 * Static and keyed by LanguageVO.id, so one constructed instance fills it for the whole
	 * program.
	 */
	private static HashMap<String, LanguageVO> languagesById = new HashMap<String, LanguageVO>();
	
	/**
	 * Each put replaces the entry with the same id, so constructing L a second time leaves the map
	 * unchanged.
	 */
	public L() {
		put(gameListMenu_gameFindCats);
		put(gameListMenu_gameFindPair);
		put(gameListMenu_gameMath);
		put(gameListMenu_gameMaze);
		put(gameMathMenu_plus);
		put(gameMathMenu_minus);
		put(gameMathMenu_mult);
		put(gameMathMenu_div);
		put(gameMathMenu_arithmetic);
		put(gameMathMenu_back);
		put(mainMenu_play);
		put(mainMenu_settigs);
		put(mainMenu_achieve);
		put(mainMenu_catland3d);
		put(mainMenu_rate);
		put(mainMenu_exit);
		put(languageMenu_ru);
		put(languageMenu_en);
		put(menu_back);
		put(settingsMenu_musik);
		put(settingsMenu_sound);
		put(menu_on);
		put(menu_off);
		put(pause);
		put(pauseMenu_continue);
		put(pauseMenu_mainMenu);
		put(waitDialog_wait);
		put(statisticDialog_statistic);
		put(statisticDialog_btnMainMenu);
		put(statisticDialog_btnLeaderboard);
		put(statisticDialog_btnNextLevel);
		put(statisticDialog_time);
		put(statisticDialog_score);
		put(statisticDialog_totalScore);
		put(statisticDialog_click);
		put(statisticDialog_screen);
		put(gameTopPanel_level);
		put(gameTopPanel_progressOf);
	}
	
	/**
	 * Keys by id, not by object, so two LanguageVO values sharing an id leave only the last one
	 * put.
	 */
	private void put(LanguageVO value) {
		languagesById.put(value.id, value);
	}
	
	/**
	 * Reads the registered entry for value.id rather than value's own fields, so the text comes
	 * from whatever object was registered under that id. For mainMenu_play with current set to EN,
	 * the result is that entry's en field. If the id was never registered, the lookup yields null
	 * and reading its text throws NullPointerException.
	 */
	public static String get(LanguageVO value) {
		return (current == RU ? languagesById.get(value.id).ru : languagesById.get(value.id).en);
	}
	
	/**
	 * Returns null for an id that was never registered.
	 */
	public static LanguageVO getByID(String id) {
		return languagesById.get(id);
	}
}

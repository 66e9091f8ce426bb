/*
 * Plain holder of three strings, id, ru and en, set together.
 */
package ru.lannovio.catland.vo;

public class LanguageVO {
    
    public String id, ru, en;

    public LanguageVO(String id, String ru, String en) {
        this.id = id;
        this.ru = ru;
        this.en = en;
    }
    
}

/*
 * Renders one cell of a fraction. For a TYPE_MATH fraction it draws an operator icon chosen by
 * value. For a TYPE_NUMBER value from 1 to 9 it draws that many copies of a cat image in a grid,
 * and for any other number it draws a centered text button showing the value. draw paints nothing
 * while fraction is null, so initFraction must run first. The four operator drawables are static
 * and shared by all instances.
 */
package ru.lannovio.catland.ui.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import ru.lannovio.catland.Fraction;
import ru.lannovio.catland.ui.Cat;
import ru.lannovio.catland.ui.Menu;
import ru.lannovio.catland.ui.Skins;
import ru.lannovio.catland.ui.screens.BaseGameScreen;
import ru.lannovio.catland.vo.RectVO;

public class MathFractionActor extends Actor {
    /**
     * Loaded once, by the first instance constructed while plusSpriteDrawable is still null.
     */
    private static SpriteDrawable plusSpriteDrawable;
    private static SpriteDrawable minusSpriteDrawable;
    private static SpriteDrawable multSpriteDrawable;
    private static SpriteDrawable devSpriteDrawable;
    public Fraction fraction;
    /**
     * Cell rectangles relative to the actor's origin, rebuilt by initCatPostions; for values 1 to
     * 9 there are exactly as many as the value.
     */
    private ArrayList<RectVO> catPositions = new ArrayList<RectVO>();
    private Cat cat;
    private boolean needDrawBG=false;
    private TextButton btn;
    private Cat cat1;
    private Cat cat2;
    private Cat cat3;

    public MathFractionActor() {
        // Used only for numbers outside 1 to 9; draw positions and draws it by hand rather than
        // through a stage.
        btn = new TextButton("10000", Menu.menuBtnStyle);
        cat1 = new Cat(100, 100, 1, BaseGameScreen.getCat256RegionById(Cat.PURR), -1);
        cat2 = new Cat(100, 100, 1, BaseGameScreen.getCat256RegionById(Cat.SING), -1);
        cat3 = new Cat(100, 100, 1, BaseGameScreen.getCat256RegionById(Cat.ACROBAT), -1);
        if (plusSpriteDrawable == null) {
            TextureAtlas mathAtlas = new TextureAtlas("data/img/interface/math.pack");
            mathAtlas.getRegions().first().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            plusSpriteDrawable = new SpriteDrawable(mathAtlas.createSprite("plus"));
            minusSpriteDrawable = new SpriteDrawable(mathAtlas.createSprite("minus"));
            multSpriteDrawable = new SpriteDrawable(mathAtlas.createSprite("mult"));
            devSpriteDrawable = new SpriteDrawable(mathAtlas.createSprite("dev"));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (needDrawBG) {
            Skins.menuBGDrawable.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        if (this.fraction != null) {
            if (this.fraction.type == Fraction.TYPE_MATH) {
                // Falls back to the plus icon when value matches none of the four operators.
                SpriteDrawable fracionSpriteDrawable = plusSpriteDrawable;
                switch (this.fraction.value) {
                    case Fraction.MATH_PLUS:
                        fracionSpriteDrawable = plusSpriteDrawable;
                        break;
                    case Fraction.MATH_MINUS:
                        fracionSpriteDrawable = minusSpriteDrawable;
                        break;
                    case Fraction.MATH_MULT:
                        fracionSpriteDrawable = multSpriteDrawable;
                        break;
                    case Fraction.MATH_DIV:
                        fracionSpriteDrawable = devSpriteDrawable;
                        break;
                }
                fracionSpriteDrawable.draw(batch, this.getX() + 5, this.getY() + 6, this.getWidth() - 10, this.getHeight() - 10);
            } else if (this.cat != null) {
                RectVO rect;
                for (int i = 0; i < this.catPositions.size(); i++) {
                    rect = this.catPositions.get(i);
                    // The margin shrinks as the count grows: with 4 cats it is 6, so a 40x40 cell
                    // gets a 28-pixel square image starting 6 pixels in from the cell corner.
                    int offset = 10 - catPositions.size();
                    int size = Math.min(rect.width - offset * 2, rect.height - offset * 2);
                    batch.draw(this.cat.catRegion, offset + (this.getX() + rect.x), offset + (this.getY() + rect.y), 0, 0, size, size, 1, 1, 0);

                }
            } else {
                btn.setPosition(this.getX() + (this.getWidth() - btn.getWidth()) / 2, this.getY() + (this.getHeight() - btn.getHeight()) / 2);
                btn.draw(batch, parentAlpha);
            }
        }
    }

    public void initFraction(Fraction fraction, float width, float height, int index) {
        this.fraction = fraction;
        this.setWidth(width);
        this.setHeight(height);
        this.needDrawBG = true;
        // Values 1 to 9 are shown as cats over the menu background, and other numbers hide the
        // background and use the button; other fraction types only get the new size and the
        // background flag.
        if (fraction.type == Fraction.TYPE_NUMBER) {
            if (fraction.value > 0 && fraction.value < 10) {
                int numberIndex;
                // Maps index 0 to slot 1, index 2 to slot 2 and any other index to slot 3; slot 2
                // also gets the x shift from the layout table.
                if (index == 0) {
                    numberIndex = 1;
                } else if (index == 2) {
                    numberIndex = 2;
                } else {
                    numberIndex = 3;
                }
                this.initCatPostions(fraction.value, numberIndex);


                this.cat = numberIndex == 1 ? this.cat1 : (numberIndex == 2 ? this.cat2 : this.cat3);
            } else {
                this.needDrawBG = false;
                this.cat = null;
                this.btn.setText(String.valueOf(fraction.value));
            }
        }
    }

    private void initCatPostions(int number, int numberIndex) {
        this.catPositions.clear();
        // columns, rows, number, x shift for the second operand, y shift
        int[][] countCells = {
                new int[]{1, 1, 1, 10, -30},
                new int[]{1, 2, 2, 20, 0},
                new int[]{3, 3, 3, 8, -20},
                new int[]{2, 2, 4, 10, -20},
                new int[]{2, 3, 5, 15, 5},
                new int[]{2, 3, 6, 15, 5},
                new int[]{3, 3, 7, 8, -20},
                new int[]{3, 3, 8, 8, -20},
                new int[]{3, 3, 9, 8, -20}
        };
        int[] countCell = countCells[number - 1];
        // 1-based grid cells left empty for each number
        int[][] skips = {
                new int[]{},
                new int[]{},
                new int[]{1, 2, 4, 6, 8, 9},
                new int[]{},
                new int[]{6},
                new int[]{},
                new int[]{8, 9},
                new int[]{5},
                new int[]{}
        };
        int[] skip = skips[number - 1];
        int buttonHCount = countCell[0];
        int buttonVCount = countCell[1];
        // Splits the width, less a 10-pixel margin and 1 pixel per column gap, into equal cells:
        // 200 wide with 3 columns gives (200 - 10 - 2) / 3, about 62.7, stored as 62.
        float buttonWidth = (this.getWidth() - 10.0F - (buttonHCount - 1)) / buttonHCount;
        // Height subtracts rows + 1 pixels instead: 200 high with 3 rows gives (200 - 10 - 4) / 3
        // = 62.
        float buttonHeight = (this.getHeight() - 10.0F - (buttonVCount + 1)) / buttonVCount;
        // Running 0-based cell number in row-major order, compared as i + 1 against the 1-based
        // skip list; for 3 this keeps cells 3, 5 and 7, a diagonal from top right to bottom left.
        int i = -1;

        for (int row = 0; row < buttonVCount; ++row) {
            for (int col = 0; col < buttonHCount; ++col) {
                boolean needSkip = false;
                ++i;
                for (int j = 0; j < skip.length; ++j) {
                    if (i + 1 == skip[j]) {
                        needSkip = true;
                        break;
                    }
                }
                if (!needSkip) {
                    float buttonX;
                    float buttonY;
                    buttonX = col * buttonWidth + (numberIndex == 2 ? countCell[3] : 0);
                    // Rows are counted down from the top edge, because scene2d y grows upward, and
                    // then the table's y shift is subtracted.
                    buttonY = this.getHeight() - (row + 1) * buttonHeight - countCell[4];
                    if (number == 1 && row > 0) {
                        buttonY += 10;
                    }
                    this.catPositions.add(new RectVO((int) buttonX, (int) buttonY, (int) buttonWidth, (int) buttonHeight));
                }
            }
        }

    }
}

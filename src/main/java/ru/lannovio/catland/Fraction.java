/*
 * Models the tokens of a generated arithmetic problem: each Fraction is either a number or an
 * operator code, told apart by type. Callers keep two lists, operators and numbers, which are read
 * as number 0, operator 0, number 1, operator 1, number 2. The game-mode factories pick an
 * operator for a mode, and a number sized to the level and to the tokens already made. calc
 * evaluates one or two operators in integer arithmetic, and createWrongAnswers makes three
 * distractors around the result.
 */
package ru.lannovio.catland;

import java.util.ArrayList;

import kernel.utils.KrnMath;

import ru.lannovio.catland.ui.screens.GameMathScreen;
import ru.lannovio.catland.utils.KGUtils;

public class Fraction {
	public static final int TYPE_NUMBER = 0;
	public static final int TYPE_MATH = 1;
	
	public static final int MATH_PLUS = 0;
	public static final int MATH_MINUS = 1;
	public static final int MATH_MULT = 2;
	public static final int MATH_DIV = 3;
	
	/**
	 * For numbers, value is the number itself; for operators it is one of the MATH_ codes, so
	 * value must be read together with type.
	 */
	public int type = TYPE_NUMBER;
	public int value = 0;
		
	public Fraction(int typeValue, int value) {
		this.type = typeValue;
		this.value = value;
	}
	
	public static Fraction createNumber(int value) {
		return new Fraction(TYPE_NUMBER, value);
	}
	
	public static Fraction createMath(int value) {
		return new Fraction(TYPE_MATH, value);
	}
	
	public static Fraction createMathPlus() {
		return createMath(MATH_PLUS);
	}
	
	public static Fraction createMathMinus() {
		return createMath(MATH_MINUS);
	}
	
	public static Fraction createMathMult() {
		return createMath(MATH_MULT);
	}
	
	public static Fraction createMathDiv() {
		return createMath(MATH_DIV);
	}
	
	public static Fraction createMathFractionByGameMode(int gameMode, int level, int numberCount, int numberIndex) {
		int resultMode = -1;
		switch (gameMode) {
			case GameMathScreen.GAME_MODE_PLUS:
				resultMode = MATH_PLUS;
				break;
			case GameMathScreen.GAME_MODE_MINUS:
				resultMode = MATH_MINUS;
				break;
			case GameMathScreen.GAME_MODE_MULT:
				resultMode = MATH_MULT;
				break;
			case GameMathScreen.GAME_MODE_DIV:
				resultMode = MATH_DIV;
				break;
			case GameMathScreen.GAME_MODE_PLUS_MINUS_MULT_DIV:
				// The arithmetic mode mixes operators by drawing one at random on each call.
				resultMode = KrnMath.randomIntInRange(MATH_PLUS, MATH_DIV);
				break;
			default: break;
		}
		// An unknown game mode leaves resultMode at -1 and yields null.
		return resultMode == -1 ? null : createMath(resultMode);
	}
	
	/**
	 * level indexes the tables from 1 to 10; any other level throws
	 * ArrayIndexOutOfBoundsException. The arithmetic mode reads mathFractions.get(0), so
	 * operators must be created before numbers.
	 */
	public static Fraction createNumberFractionByGameMode(int gameMode, int level, int numberCount, int numberIndex, ArrayList<Fraction> mathFractions, ArrayList<Fraction> numberFractions) {
		int resultValue = -1;
		switch (gameMode) {
			case GameMathScreen.GAME_MODE_PLUS: {
				// The level picks the bound passed to KGUtils.createNumber: level 3 passes 15 and
				// level 10 passes 500.
				int[] numbers = {5, 9, 15, 25, 50, 75, 100, 150, 250, 500};
				resultValue = KGUtils.createNumber(numbers[level - 1]);
				break;
			}
			case GameMathScreen.GAME_MODE_MINUS: {
				int[] numbers = {5, 9, 15, 25, 50, 75, 100, 150, 250, 500};
				resultValue = KGUtils.createNumber(numbers[level - 1]);
				break;
			}
			case GameMathScreen.GAME_MODE_MULT: {
				int[] numbers = {3, 4, 4, 5, 6, 7, 8, 9, 10, 10};
				resultValue = KGUtils.createNumber(numbers[level - 1]);
				
				// From level 5, a draw below 3 gets a second draw from the same bound added; a
				// first draw of 2 and a second of 5 give 7.
				if (level > 4 && resultValue < 3) {
					resultValue += KGUtils.createNumber(numbers[level - 1]);
				}
				break;
			}
			case GameMathScreen.GAME_MODE_DIV: {
				
				// With one operator, the factor is drawn by randomIntInRange between 2 and 6 above
				// level 4, or between 2 and 3 otherwise. With two operators it is drawn between 2
				// and 4.
				if (mathFractions.size() == 1) {
					int max = (level > 4) ? 6 : 3;
					resultValue = KrnMath.randomIntInRange(2, max);
				}
				else {
					resultValue = KrnMath.randomIntInRange(2, 4);
				}
				
				// The new number becomes a multiple of the first stored one: stored 3 and factor 4
				// give 12. With two operators the factor first drops by one, giving 9.
				if (numberFractions.size() == 1) {
					if (mathFractions.size() == 2) {
						resultValue--;
					}
					resultValue *= numberFractions.get(0).value;
				}
				else if (numberFractions.size() == 2) {
					int max = (level > 4) ? 4 : 3;
					resultValue = KrnMath.randomIntInRange(2, max);
					resultValue *= numberFractions.get(0).value;
					
					if (mathFractions.get(1).value == Fraction.MATH_DIV) {
						resultValue *= numberFractions.get(1).value;
					}
				}
				break;
			}
			case GameMathScreen.GAME_MODE_PLUS_MINUS_MULT_DIV: {
				// Uses the mode of the operator next to this number and then that mode's rules.
				// The nested call gets a mode from plus to div, so it never returns null for a level
				// in range.
				int mode = getGameMode(numberIndex, mathFractions, numberFractions);
				resultValue = createNumberFractionByGameMode(mode, level, numberCount, numberIndex, mathFractions, numberFractions).value;
				break;
			}
			default: break;
		}
		return resultValue == -1 ? null : createNumber(resultValue);
	}
	
	/**
	 * With one operator, every number takes that operator's mode. With two, indexes 2 and 3 take
	 * the second operator's mode, and any other index, including 1, takes the first's.
	 */
	private static int getGameMode(int index, ArrayList<Fraction> mathFractions, ArrayList<Fraction> numberFractions) {
		int result = 0;
		if (mathFractions.size() == 1) {
			result = getGameModeByFractionId(mathFractions.get(0).value);
		} else {
			switch (index) {
				default:
					result = getGameModeByFractionId(mathFractions.get(0).value);
					break;
				case 2:
					result = getGameModeByFractionId(mathFractions.get(1).value);
					break;
				case 3:
					result = getGameModeByFractionId(mathFractions.get(1).value);
					break;
			}
		}
		return result;
	}
	
	/**
	 * Maps an operator id to its game mode; an unknown id gives the plus mode.
	 */
	private static int getGameModeByFractionId(int id) {
		int result = GameMathScreen.GAME_MODE_PLUS;
		switch (id) {
			case Fraction.MATH_PLUS:
				result = GameMathScreen.GAME_MODE_PLUS;
				break;
			case Fraction.MATH_MINUS:
				result = GameMathScreen.GAME_MODE_MINUS;
				break;
			case Fraction.MATH_MULT:
				result = GameMathScreen.GAME_MODE_MULT;
				break;
			case Fraction.MATH_DIV:
				result = GameMathScreen.GAME_MODE_DIV;
				break;
		}
		return result;
	}
	
	/**
	 * Needs one more number than operators, and an empty operator list fails at get(1). When only
	 * the second operator is mult or div, the right pair is evaluated first, so 2 + 3 × 4 gives 12
	 * and then 14. All other cases run left to right, so 8 − 2 + 1 gives 7 and 8 ÷ 2 × 3 gives 12.
	 */
	public static int calc(ArrayList<Fraction> mathFractions, ArrayList<Fraction> numberFractions) {
		int result;
		if (mathFractions.size() == 1) {
			Fraction mathResult = calc2Fraction(numberFractions.get(0), mathFractions.get(0), numberFractions.get(1));
			result = mathResult.value;
		}
		else {
			if (mathFractions.get(1).value == Fraction.MATH_MULT || mathFractions.get(1).value == Fraction.MATH_DIV) {
				if (!(mathFractions.get(0).value == Fraction.MATH_MULT || mathFractions.get(0).value == Fraction.MATH_DIV)) {
					Fraction mathResult2 = calc2Fraction(numberFractions.get(1), mathFractions.get(1), numberFractions.get(2));
					Fraction mathResult = calc2Fraction(numberFractions.get(0), mathFractions.get(0), mathResult2);
					result = mathResult.value;
				} else {
					Fraction mathResult1 = calc2Fraction(numberFractions.get(0), mathFractions.get(0), numberFractions.get(1));
					Fraction mathResult2 = calc2Fraction(mathResult1, mathFractions.get(1), numberFractions.get(2));
					result = mathResult2.value;
				}
			} else {
				Fraction mathResult1 = calc2Fraction(numberFractions.get(0), mathFractions.get(0), numberFractions.get(1));
				Fraction mathResult2 = calc2Fraction(mathResult1, mathFractions.get(1), numberFractions.get(2));
				result = mathResult2.value;
			}
		}	
		return result;
	}

	/**
	 * Division is Java integer division, so 7 / 2 gives 3 and a zero divisor throws
	 * ArithmeticException. An unknown operator code gives 0.
	 */
	private static Fraction calc2Fraction(Fraction fraction1, Fraction mathFraction, Fraction fraction2) {
		int result = 0;
		switch (mathFraction.value) {
		case Fraction.MATH_PLUS:
			result = fraction1.value + fraction2.value;
			break;
		case Fraction.MATH_MINUS:
			result = fraction1.value - fraction2.value;
			break;
		case Fraction.MATH_MULT:
			result = fraction1.value * fraction2.value;
			break;
		case Fraction.MATH_DIV:
			result = fraction1.value / fraction2.value;
			break;
		}
		return Fraction.createNumber(result);
	}
	
	/**
	 * Loops until it has three distinct wrong answers, none equal to trueAnswer. Later rules
	 * override earlier ones, so the mult and div modes always use offsets between -2 and 4.
	 */
	public static ArrayList<Integer> createWrongAnswers(int gameMode, int level, int trueAnswer, ArrayList<Fraction> mathFractions) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		
		while (result.size() < 3) {
			// The default offset scales with the level: level 3 draws it between -6 and 12, so a
			// true answer of 10 yields candidates around 4 to 22.
			int answer = trueAnswer + KrnMath.randomIntInRange(-2 * level, 4 * level);
			// Above level 4, a randomInt(5) roll above 2 replaces the candidate with a tens
			// offset, so a true answer of 10 can give 30 or -20.
			if (level > 4 && KrnMath.randomInt(5) > 2) {
				answer = trueAnswer + randomIntOfArray(new int[]{-30, -20, -10, 10, 20, 30});
			}
			if (gameMode == GameMathScreen.GAME_MODE_MULT || gameMode == GameMathScreen.GAME_MODE_DIV) {
				answer = trueAnswer + randomIntOfArray(new int[]{-2, -1, 1, 2, 3, 4});
			}

			// The arithmetic mode also uses the small offsets when every operator is mult or div.
			// The size check keeps get(1) from running when there is only one operator.
			if(gameMode == GameMathScreen.GAME_MODE_PLUS_MINUS_MULT_DIV && (mathFractions.get(0).value == Fraction.MATH_DIV || mathFractions.get(0).value == Fraction.MATH_MULT) && (mathFractions.size() == 1 || (mathFractions.get(1).value == Fraction.MATH_DIV || mathFractions.get(1).value == Fraction.MATH_MULT)) ) {
				answer = trueAnswer + randomIntOfArray(new int[]{-2, -1, 1, 2, 3, 4});
			}

			
			if (result.indexOf(answer) == -1 && answer != trueAnswer) {
				result.add(answer);
			}
		}
		return result;
	}
	
	private static int randomIntOfArray(int[] array) {
		return array[KrnMath.randomInt(array.length - 1)];
	}
}

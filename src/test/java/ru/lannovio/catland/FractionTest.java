/*
 * Unit tests of Fraction that need no device. They cover calc's operator precedence and a sweep
 * over all five game modes, ten levels and five sub-levels. The sweep builds tasks as
 * GameMathScreen does and checks operator kinds, operand ranges, whole divisions and wrong
 * answers.
 */
package ru.lannovio.catland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FractionTest {

    /**
     * Highest operand per level 1 to 10: the first table holds for modes 0 and 1, and twice the
     * second table for mode 2.
     */
    private static final int[] PLUS_MINUS_MAX = {5, 9, 15, 25, 50, 75, 100, 150, 250, 500};
    private static final int[] MULT_MAX = {3, 4, 4, 5, 6, 7, 8, 9, 10, 10};

    private static ArrayList<Fraction> list(Fraction... fractions) {
        return new ArrayList<>(Arrays.asList(fractions));
    }

    private static Fraction n(int value) {
        return Fraction.createNumber(value);
    }

    @Test
    public void calcPutsMultAndDivBeforePlusAndMinusAndOtherwiseGoesLeftToRight() {
        // 2 + 3 * 4 is 14, so multiplication goes first; 8 / 2 * 3 is 12 and 10 - 2 - 3 is 5, so
        // equal ranks go left to right; results may be negative.
        assertEquals(14, Fraction.calc(list(Fraction.createMathPlus(), Fraction.createMathMult()), list(n(2), n(3), n(4))));
        assertEquals(7, Fraction.calc(list(Fraction.createMathMinus(), Fraction.createMathDiv()), list(n(9), n(6), n(3))));
        assertEquals(12, Fraction.calc(list(Fraction.createMathDiv(), Fraction.createMathMult()), list(n(8), n(2), n(3))));
        assertEquals(10, Fraction.calc(list(Fraction.createMathMult(), Fraction.createMathPlus()), list(n(2), n(3), n(4))));
        assertEquals(5, Fraction.calc(list(Fraction.createMathMinus(), Fraction.createMathMinus()), list(n(10), n(2), n(3))));
        assertEquals(-1, Fraction.calc(list(Fraction.createMathMinus()), list(n(2), n(3))));
    }

    /** A division step of calc: never by 0, and whole. */
    private static int step(Fraction a, Fraction operator, Fraction b) {
        if (operator.value == Fraction.MATH_DIV) {
            assertNotEquals(0, b.value);
            // A division must leave no remainder; the message shows the pair that failed.
            assertEquals(a.value + " / " + b.value, 0, a.value % b.value);
        }
        return Fraction.calc(list(operator), list(a, b));
    }

    private static boolean multOrDiv(Fraction operator) {
        return operator.value == Fraction.MATH_MULT || operator.value == Fraction.MATH_DIV;
    }

    @Test
    public void eachModeDrawsItsOperandsDivisionsComeOutWholeAndThreeDistinctWrongAnswers() {
        for (int mode = 0; mode <= 4; mode++) {
            for (int level = 1; level <= 10; level++) {
                for (int subLevel = 1; subLevel <= 5; subLevel++) {
                    // Operands are random, so each of the 250 mode, level and sub-level cases is
                    // drawn 40 times, 10000 tasks in all.
                    for (int round = 0; round < 40; round++) {
                        // The task as GameMathScreen.createTask builds it
                        int numberCount = subLevel > 2 ? 3 : 2;
                        ArrayList<Fraction> operators = new ArrayList<>();
                        for (int i = 1; i < numberCount; i++) {
                            operators.add(Fraction.createMathFractionByGameMode(mode, level, subLevel, i));
                        }
                        ArrayList<Fraction> numbers = new ArrayList<>();
                        // Operands are drawn last to first and inserted at the front, so each one
                        // is drawn knowing the operators and the operands after it.
                        for (int i = numberCount; i > 0; i--) {
                            numbers.add(0, Fraction.createNumberFractionByGameMode(mode, level, subLevel, i, operators, numbers));
                        }

                        for (Fraction operator : operators) {
                            assertEquals(Fraction.TYPE_MATH, operator.type);
                            // Mode 4 mixes all four operators; modes 0 to 3 each use the operator
                            // whose value equals the mode.
                            assertTrue(mode == 4 ? operator.value >= 0 && operator.value <= 3 : operator.value == mode);
                        }
                        for (Fraction number : numbers) {
                            assertTrue(number.value >= 1);
                            if (mode < 2) {
                                assertTrue(number.value <= PLUS_MINUS_MAX[level - 1]);
                            } else if (mode == 2) {
                                // Level 3 in mode 2 allows operands up to 8.
                                assertTrue(number.value <= 2 * MULT_MAX[level - 1]);
                            }
                        }
                        // Follows calc's precedence: in 9 - 6 / 3 only the division 6 / 3 is
                        // checked on its own operands; otherwise the first step's result feeds the
                        // second step.
                        if (numberCount == 3 && multOrDiv(operators.get(1)) && !multOrDiv(operators.get(0))) {
                            step(numbers.get(1), operators.get(1), numbers.get(2));
                        } else {
                            Fraction first = n(step(numbers.get(0), operators.get(0), numbers.get(1)));
                            if (numberCount == 3) {
                                step(first, operators.get(1), numbers.get(2));
                            }
                        }

                        int result = Fraction.calc(operators, numbers);
                        ArrayList<Integer> wrong = Fraction.createWrongAnswers(mode, level, result, operators);
                        assertEquals(3, wrong.size());
                        assertEquals(3, wrong.stream().distinct().count());
                        assertFalse(wrong.contains(result));
                        if (mode == 2 || mode == 3) {
                            for (int answer : wrong) {
                                // In modes 2 and 3, every wrong answer lies from 2 below to 4
                                // above the result.
                                assertTrue(answer - result >= -2 && answer - result <= 4);
                            }
                        }
                    }
                }
            }
        }
    }
}

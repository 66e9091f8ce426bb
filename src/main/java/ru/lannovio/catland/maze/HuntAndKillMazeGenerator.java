/*
 * Builds a maze on the inherited grid by hunt-and-kill. From the start cell it carves a random
 * walk into unvisited neighbours. When the walk is stuck, it scans the rows for the first
 * unvisited cell that touches a visited one, joins the two and walks on from there. Cells are
 * indexed y * width + x in a visited array local to generateMaze, while carve, DX, DY and Cell
 * come from MazeGenerator. Generation stops when a full scan finds no such cell.
 */
package ru.lannovio.catland.maze;

import java.util.Random;

public class HuntAndKillMazeGenerator extends MazeGenerator {

    private int startX;
    private int startY;
    private Random rand = new Random();


    public HuntAndKillMazeGenerator(int width, int height, int startX, int startY) {
        super(width, height);
        checkLocation(startX, startY);
        this.startX = startX;
        this.startY = startY;
    }


    @Override
    protected void generateMaze() {
        boolean[] cellVisited = new boolean[width * height];
        Cell current = new Cell(startX, startY);
        int[] directions = new int[4];
        while (current != null) {
            // A cell reached by the hunt is marked here, on the next pass of the loop, not inside
            // the scan.
            cellVisited[current.y * width + current.x] = true;

            // Kill: walk to a random unvisited neighbour while there is one
            int count = 0;
            for (int direction = 0; direction < 4; direction++) {
                // The && keeps neighbourIndex from being computed for a step off the grid.
                if (isInside(current, direction) && !cellVisited[neighbourIndex(current, direction)])
                    directions[count++] = direction;
            }
            if (count > 0) {
                int direction = directions[rand.nextInt(count)];
                carve(current.x, current.y, direction);
                current = new Cell(current.x + DX[direction], current.y + DY[direction]);
                continue;
            }

            // Hunt: the first unvisited cell, row by row, that borders a visited one is joined to it
            current = null;
            for (int y = 0; y < height && current == null; y++) {
                for (int x = 0; x < width && current == null; x++) {
                    if (cellVisited[y * width + x])
                        continue;
                    Cell cell = new Cell(x, y);
                    for (int direction = 0; direction < 4; direction++) {
                        if (isInside(cell, direction) && cellVisited[neighbourIndex(cell, direction)]) {
                            carve(x, y, direction);
                            current = cell;
                            break;
                        }
                    }
                }
            }
        }
    }

    private boolean isInside(Cell cell, int direction) {
        int x = cell.x + DX[direction];
        int y = cell.y + DY[direction];
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    private int neighbourIndex(Cell cell, int direction) {
        return (cell.y + DY[direction]) * width + cell.x + DX[direction];
    }


    @Override
    public String toString() {
        return "Hunt-and-kill maze generator";
    }

}

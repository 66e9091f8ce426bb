/*
 * Builds a maze by randomized Prim. It keeps a list of frontier walls, each running from a cell
 * already in the maze towards a neighbour, and draws from it at random. A drawn wall is carved
 * only if its far cell is still outside the maze; that cell then joins and adds its own walls.
 * addCell keeps the visited array and the wall list in step.
 */
package ru.lannovio.catland.maze;

import java.util.ArrayList;
import java.util.Random;

public class PrimMazeGenerator extends MazeGenerator {

    private int startX;
    private int startY;
    private Random rand = new Random();


    public PrimMazeGenerator(int width, int height, int startX, int startY) {
        super(width, height);
        checkLocation(startX, startY);
        this.startX = startX;
        this.startY = startY;
    }


    @Override
    protected void generateMaze() {
        boolean[] cellVisited = new boolean[width * height];
        // Frontier walls as {x, y, direction}: from a cell in the maze towards a neighbour
        ArrayList<int[]> walls = new ArrayList<int[]>();
        addCell(startX, startY, cellVisited, walls);

        while (!walls.isEmpty()) {
            // Take a random frontier wall; swapping in the last one keeps the removal cheap
            int index = rand.nextInt(walls.size());
            int[] wall = walls.get(index);
            walls.set(index, walls.get(walls.size() - 1));
            walls.remove(walls.size() - 1);

            // The far cell; addCell only stores directions that stay on the grid, so x and y are
            // always in range.
            int x = wall[0] + DX[wall[2]];
            int y = wall[1] + DY[wall[2]];
            // Both sides already in the maze: carving would close a loop
            if (!cellVisited[y * width + x]) {
                carve(wall[0], wall[1], wall[2]);
                addCell(x, y, cellVisited, walls);
            }
        }
    }

    private void addCell(int x, int y, boolean[] cellVisited, ArrayList<int[]> walls) {
        cellVisited[y * width + x] = true;
        for (int direction = 0; direction < 4; direction++) {
            int nx = x + DX[direction];
            int ny = y + DY[direction];
            // A neighbour may be the target of several walls; the later ones are dropped by the
            // visited check when they are drawn.
            if (nx >= 0 && nx < width && ny >= 0 && ny < height && !cellVisited[ny * width + nx])
                walls.add(new int[]{x, y, direction});
        }
    }


    @Override
    public String toString() {
        return "Prim's maze generator";
    }

}

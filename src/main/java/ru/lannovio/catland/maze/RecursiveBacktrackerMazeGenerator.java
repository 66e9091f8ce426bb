/*
 * Builds a maze by randomized depth-first search over the wall grid inherited from MazeGenerator,
 * whose generate() sets every wall and then calls generateMaze(). The start cell is fixed at
 * construction, either at random or by the caller, so repeated generate() calls share it but carve
 * different passages. From the current cell the walk carves toward a random unvisited neighbour
 * and pushes the cell it leaves onto a stack. At a dead end it pops back, and it stops once the
 * stack is empty, by which point every cell of the connected grid has been visited.
 */
package ru.lannovio.catland.maze;

import java.util.LinkedList;
import java.util.Random;

public class RecursiveBacktrackerMazeGenerator extends MazeGenerator {

    private int startX;
    private int startY;
    private Random rand = new Random();

   
    public RecursiveBacktrackerMazeGenerator(int width, int height) {
        super(width, height);
        // The superclass constructor has already rejected non-positive sizes, so nextInt always
        // receives a positive bound.
        startX = rand.nextInt(width);
        startY = rand.nextInt(height);
    }
    
    public RecursiveBacktrackerMazeGenerator(int width, int height, int startX, int startY) {
        super(width, height);
        // Throws IndexOutOfBoundsException when the start lies outside the grid.
        checkLocation(startX, startY);
        this.startX = startX;
        this.startY = startY;
    }
    

    @Override
    protected void generateMaze() {
        // Visited flag for each cell, indexed by y * width + x
        int width = getWidth();
        int height = getHeight();        
        boolean[] cellVisited = new boolean[width * height];
        
        Cell currentLocation = new Cell(startX, startY);
        LinkedList<Cell> stack = new LinkedList<Cell>();
        // This extra entry for the start keeps removeFirst from failing: in a 1x1 maze there are
        // no neighbours, so the first pop takes this entry and empties the stack.
        stack.addFirst(currentLocation);
        
        // Evaluate the four neighbors of a cell
        int[] directionsToVisit = new int[4];
        do {
            // Mark current location as visited
            cellVisited[currentLocation.y * width + currentLocation.x] = true;
            
            // Decide next direction
            int numberDirectionsToVisit = 0;
            // Collects only in-bounds, unvisited neighbours, so carve never reaches past the grid
            // edge.
            for (int direction = 0; direction < 4; direction++) {
                switch (direction) {
                    case UP:    if (currentLocation.y > 0         && !cellVisited[(currentLocation.y - 1) * width + currentLocation.x]) directionsToVisit[numberDirectionsToVisit++] = direction;  break;
                    case RIGHT: if (currentLocation.x < width - 1 && !cellVisited[currentLocation.y * width + (currentLocation.x + 1)]) directionsToVisit[numberDirectionsToVisit++] = direction;  break;
                    case DOWN:  if (currentLocation.y < height - 1 && !cellVisited[(currentLocation.y + 1) * width + currentLocation.x]) directionsToVisit[numberDirectionsToVisit++] = direction;  break;
                    case LEFT:  if (currentLocation.x > 0          && !cellVisited[currentLocation.y * width + (currentLocation.x - 1)]) directionsToVisit[numberDirectionsToVisit++] = direction;  break;
                    default: throw new AssertionError();
                }
            }
            
            if (numberDirectionsToVisit > 0) {
                stack.addFirst(currentLocation);
                // Randomly pick the next location to visit
                currentLocation = new Cell(currentLocation.x, currentLocation.y);

                switch (directionsToVisit[rand.nextInt(numberDirectionsToVisit)]) {
                    case UP:
                        carve(currentLocation.x, currentLocation.y, UP);
                        currentLocation.y--;
                        break;
                    case RIGHT:
                        carve(currentLocation.x, currentLocation.y, RIGHT);
                        currentLocation.x++;
                        break;
                    case DOWN: 
                        carve(currentLocation.x, currentLocation.y, DOWN);
                        currentLocation.y++;
                        break;
                    case LEFT: 
                        carve(currentLocation.x, currentLocation.y, LEFT);
                        currentLocation.x--;
                        break;
                    default:
                    	break;
                    	
                }
            } else {
                // At a dead end, return to the most recent cell that may still have unvisited
                // neighbours.
                currentLocation = stack.removeFirst();
            }
        } while (!stack.isEmpty());
    }
    
   
    @Override
    public String toString() {
        return "Recursive Backtracker maze generator";
    }
    
}

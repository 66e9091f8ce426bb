package ru.lannovio.catland.maze;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class MazeGenerator {

     // Directions
    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    // Neighbour offsets by direction
    protected static final int[] DX = {0, 1, 0, -1};
    protected static final int[] DY = {-1, 0, 1, 0};

    public int width;
    public int height;
    
    /**
     * Horizontal walls, one row per grid line: (height + 1) * width entries. The wall above cell
     * (x, y) is at y * width + x, and the wall below it is at (y + 1) * width + x.
     */
    private boolean[] horizWalls;
    /**
     * Vertical walls, width + 1 per row: (width + 1) * height entries. The left wall of (x, y) is
     * at y * (width + 1) + x, and the right wall is one index further. For width 3 and height 2,
     * cell (2, 1) has up 5, down 8, left 6 and right 7.
     */
    private boolean[] vertWalls;


    protected MazeGenerator(int width, int height) {
        if (width <= 0 || height <= 0)
            throw new IllegalArgumentException("Size must be positive");
        this.width = width;
        this.height = height;
        horizWalls = new boolean[(height + 1) * width];
        vertWalls = new boolean[(width + 1) * height];
        // reset() is final, so calling it from this constructor cannot run a subclass override on
        // a half-built object.
        reset();
    }


    // Reset the maze to its initial state. This sets all boundary walls to being present and all destroyable interior walls to being present.
    // In other words, all walls are present.
    // Calls reset() at the beginning of each call to generate() so that it is not necessary to manually outside of this class.
    public final void reset() {
        Arrays.fill(horizWalls, true);
        Arrays.fill(vertWalls, true);
    }


     //Reinitializes this maze and constructs a new maze using a maze generation algorithm. Calling this method, like reset(), will destroy any old maze.
    public final void generate() {
        reset();
        generateMaze();
    }


    protected abstract void generateMaze();


    /*---- Basic maze layout methods ----*/

     // Destroys the wall, if it exists, between the specified cell and its neighbor in the specified direction, and returns whether it had existed.
    protected boolean carve(int x, int y, int direction) {
        // A bad direction is reported before a bad location. Only the cell is bounds-checked, so
        // an outer boundary wall can be carved too.
        checkDirection(direction);
        checkLocation(x, y);
        int index;
        boolean[] array;
        switch (direction) {
            case UP:    index = y * width + x;          array = horizWalls;  break;
            case RIGHT: index = y * (width + 1) + (x + 1);  array = vertWalls;   break;
            case DOWN:  index = (y + 1) * width + x;        array = horizWalls;  break;
            case LEFT:  index = y * (width + 1) + x;        array = vertWalls;   break;
            default:    throw new AssertionError();
        }
        boolean result = array[index];
        array[index] = false;
        return result;
    }


     // Returns true iff a wall is present between the specified cell and its neighbor in the specified direction.
    public boolean isWallPresent(int x, int y, int direction) {
        checkDirection(direction);
        checkLocation(x, y);
        int index;
        boolean[] array;
        switch (direction) {
            case UP:    index = y * width + x;          array = horizWalls;  break;
            case RIGHT: index = y * (width + 1) + (x + 1);  array = vertWalls;   break;
            case DOWN:  index = (y + 1) * width + x;        array = horizWalls;  break;
            case LEFT:  index = y * (width + 1) + x;        array = vertWalls;   break;
            default:    throw new AssertionError();
        }
        return array[index];
    }
    
    /**
     * Returns the width of the maze.
     * @return the width of the maze
     */
    public int getWidth() {
        return width;
    }
    
    
    /**
     * Returns the height of the maze.
     * @return the height of the maze
     */
    public int getHeight() {
        return height;
    }


     /*---- Debug and misc methods ----*/

    /**
     * Print this maze with the ASCII characters '+', '-', '|', ' '.
     * @param out the output stream to write to, such as System.out, System.err, or a file
     */
    public void print(PrintStream out) {
        // Each cell prints four characters wide, and the whole maze prints 2 * height + 1 lines.
        for (int y = 0; y < height; y++) {
            // Print upper edges of row
            int index = y * width;
            for (int x = 0; x < width; x++) {
                out.print('+');
                out.print(horizWalls[index + x] ? "---" : "   ");
            }
            out.println('+');

            // Print side edges of row
            index = y * (width + 1);
            for (int x = 0; x < width; x++)
                out.print(vertWalls[index + x] ? "|   " : "    ");
            // The last vertical wall of the row is the right boundary of the last cell.
            out.println(vertWalls[index + width] ? "|" : "");
        }

        // Print lower edges of last row
        int index = height * width;
        for (int x = 0; x < width; x++) {
            out.print('+');
            out.print(horizWalls[index + x] ? "---" : "   ");
        }
        out.println('+');
    }


     // Checks whether the specified direction is valid and throws an exception if not.
    private static void checkDirection(int direction) {
        switch (direction) {
            case UP:    return;
            case RIGHT: return;
            case DOWN:  return;
            case LEFT:  return;
            default:    throw new IllegalArgumentException("Bad direction: " + direction);
        }
    }
    
    
    /**
     * Checks whether the specified cell location is within bounds and throws an exception if not.
     * @param x the x-coordinate
     * @param y the y-coordinate
     */
    protected void checkLocation(int x, int y) {
        if (x < 0 || x >= width)
            throw new IndexOutOfBoundsException("X out of range: " + x);
        if (y < 0 || y >= height)
            throw new IndexOutOfBoundsException("Y out of range: " + y);
    }
    
    
    
    // Represents a location in this maze grid. Field values are mutable. Only mutate a Cell object when you exclusively own it.
    protected static class Cell {
        
        protected int x;
        protected int y;
        
        
        protected Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        // Returns a string showing the coordinates of this location.
        @Override
        public String toString() {
            return "(" + x + ", " + y + ")";
        }
        
    }

    /* ========== Miscellaneous methods ========== */
    public ArrayList<Integer> getCellWalls(int x, int y){
    	ArrayList<Integer> boolWalls = new ArrayList<Integer>();
    	int index = y * width + x;
    	if(horizWalls[index] == true )boolWalls.add(UP);    	
        index = y * (width + 1) + x;
    	if(vertWalls[index] == true)boolWalls.add(LEFT);
        index = y * (width + 1) + (x +1);
    	if(vertWalls[index] == true)boolWalls.add(RIGHT);
        index = (y+1) * width + x;
    	if(horizWalls[index] == true)boolWalls.add(DOWN);
    	return boolWalls;
    }
    
    /**
     * The names are printed on one line with no trailing newline.
     */
    public void printCellWalls(ArrayList<Integer> cellWalls ){
    	for(int x = 0 ; x < cellWalls.size(); x++){
    		if(cellWalls.get(x) == LEFT) System.out.print("LEFT ");
    		 if(cellWalls.get(x) == RIGHT) System.out.print("RIGHT ");
    		 if(cellWalls.get(x) == UP) System.out.print("UP ");    		
    		 if(cellWalls.get(x) == DOWN) System.out.print("DOWN ");
    	}
    }

    
}

/*
 * Names the four edges of a box plus its diagonal.
 */
package unnamed;

public enum BorderSide{
    TOP,LEFT,BOTTOM,RIGHT,DIAGONAL
}

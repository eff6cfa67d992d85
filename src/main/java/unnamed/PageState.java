package unnamed;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

/**
 * The page being drawn of the A4 report (595 x 842 points): its canvas, number and the y where
 * the next content goes. advance starts a new page when the given height no longer fits above
 * y 802.
 */
public class PageState {
    public static final int PAGE_WIDTH = 595;
    public static final int PAGE_HEIGHT = 842;
    public static final float TOP = 40f;
    public static final float BOTTOM = 802f;

    public final PdfDocument document;
    public final ChartPaints paints;
    public int pageNumber;
    /** The open page. */
    public PdfDocument.Page pageInfo;
    public Canvas canvas;
    public float y;

    public PageState(PdfDocument document, ChartPaints paints) {
        this.document = document;
        this.paints = paints;
        newPage();
    }

    /** Opens the next page and puts y at its top. */
    public final void newPage() {
        pageNumber++;
        pageInfo = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create());
        canvas = pageInfo.getCanvas();
        y = TOP;
    }

    /**
     * Makes room for height points: when they do not fit, the page gets its number and is
     * finished, and drawing goes on at the top of a new page.
     */
    public final void advance(float height) {
        if (y + height > BOTTOM) {
            canvas.drawText(String.valueOf(pageNumber), 297.5f, 822f, paints.centerTinyPaint);
            document.finishPage(pageInfo);
            newPage();
        }
    }
}

/*
 * Draws the button as usual, then, when the count is positive, a red rounded badge with the count
 * at its top right.
 */
package apps.camera;

import danger.ui.Button;
import danger.ui.Font;
import danger.ui.Pen;

/** The send button of the capture screen, with the number of queued photos as a badge. */
final class CaptureQueueButton extends Button
{
    int mAttachmentCount;

    void setAttachmentCount(int count)
    {
        mAttachmentCount = count;
        invalidate();
    }

    public void paint(Pen pen)
    {
        super.paint(pen);
        if (mAttachmentCount > 0)
        {
            Font f = Font.findBoldSystemFont();
            String count = String.valueOf(mAttachmentCount);
            // The badge is 2 pixels wider than the text on each side and one font line high; text
            // 10 wide gives a badge 14 wide.
            int w = f.getWidth(count) + 4, h = f.getAscent() + f.getDescent();
            pen.setColor(0xc00000);
            pen.fillRoundRect(getWidth() - w, 0, getWidth(), h, 4, 4);
            pen.setFont(f);
            pen.setColor(0xffffff);
            pen.drawText(getWidth() - w + 2, f.getAscent(), count);
        }
    }
}

package apps.camera;

import danger.app.Event;
import danger.app.IPCRegistryRecord;
import danger.app.Listener;
import danger.app.Registrar;
import danger.ui.Button;
import danger.ui.Window;

import java.util.Vector;

/**
 * A popup of the destinations that photos can be sent to, one button each; choosing one closes
 * the popup and posts the event with the provider's registry record as its argument. Without
 * photos the destinations are disabled; cancel closes the popup.
 */
final class SendToMenuWindow extends Window
{
    private Vector mRecords = new Vector();
    private Listener mTarget;
    private int mType, mWhat, mData;

    void setRecordList(Vector records)
    {
        mRecords = records;
    }

    void setEvent(Listener target, int type, int what, int data)
    {
        mTarget = target;
        mType = type;
        mWhat = what;
        mData = data;
    }

    /** Lists the "send-via" providers, leaving out apps.sms as the capture view does. */
    void buildMenuList()
    {
        int bottom = 0;
        for (IPCRegistryRecord provider : Registrar.getProviderList("send-via"))
        {
            if (provider.getBundle().getName().equalsIgnoreCase("apps.sms"))
                continue;
            Button item = new Button(provider.getBundle().getName());
            item.setEvent(mTarget, mType, mWhat, mData, provider);
            item.setHidesWindow(true);
            item.setEnabled(!mRecords.isEmpty());
            item.setPosition(0, bottom);
            addChild(item);
            bottom = item.getBottom();
        }
        snapToChildren(4, 4, 4, 4);
    }

    public boolean eventWidgetUp(int id, Event event)
    {
        if (id != -20)
            return super.eventWidgetUp(id, event);
        hide();
        return true;
    }
}

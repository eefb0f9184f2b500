package apps.camera;

import danger.app.IPCRegistryRecord;
import danger.app.Listener;
import danger.app.Registrar;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.MenuWindow;

import java.util.Vector;

/**
 * A popup of the destinations that photos can be sent to; choosing one posts the event with the
 * provider's registry record as its argument. Without photos the destinations are disabled.
 */
final class SendToMenuWindow extends MenuWindow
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
        Menu menu = new Menu();
        for (IPCRegistryRecord provider : Registrar.getProviderList("send-via"))
        {
            if (provider.getBundle().getName().equalsIgnoreCase("apps.sms"))
                continue;
            MenuItem item = menu.addItem(provider.getBundle().getName());
            item.setEvent(mTarget, mType, mWhat, mData, provider);
            item.setEnabled(!mRecords.isEmpty());
        }
        setMenu(menu, null);
    }
}

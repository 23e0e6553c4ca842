import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class Crack extends MIDlet implements CommandListener{
    
    private Display display;
    private Form MainForm;
    private Alert successAlert;
    private Alert errorAlert;
   
       
    private Command CMD_EXIT = new Command("ВЫХОД", Command.EXIT, 1);
    private Command CMD_CRACK = new Command("ВЗЛОМ", Command.ITEM, 0);
    
     protected void destroyApp(boolean unconditional) throws
            MIDletStateChangeException {
        exitApp();
    }
   
    protected void pauseApp() {
    }
    
    protected void startApp() throws MIDletStateChangeException {
        if (display == null) {
            initApp();
        }
    }
    
    private void initApp() {
        display = Display.getDisplay(this);
        MainForm = new Form("  <QUILLfox>");
        MainForm.setCommandListener(this);
        MainForm.addCommand(CMD_EXIT);
        MainForm.addCommand(CMD_CRACK);
       
        MainForm.append("В ИГРЕ УЖЕ ОТКРЫТЫ ВСЕ УРОВНИ. \n"
                + "ЧТОБЫ ОТКРЫТЬ ЗОЛОТОЙ СКАФАНДР ЖМИТЕ [ВЗЛОМ]. \n"
                + "ЕЩЕ БОЛЬШЕ ВЗЛОМАННЫХ И ЧИТЕРНЫХ ИГР МОЖЕТЕ СКАЧАТЬ У МЕНЯ Quillfox НА САЙТАХ:\n"
                + "          SPACES.RU\n"
                + "                 И\n"
                + "       RUGAME.MOBI");
 
       display.setCurrent(MainForm);
    }
    
    public void exitApp() {     
        notifyDestroyed();
    }
    
    // Restores record stores from a bundled dump: header "RMS\0", store count,
    // then per store its name, next record id and records ('+' marks a record with data).
    public void crack(String path){
        DataInputStream in = null;
        RecordStore rs = null;
        try {
            in = new DataInputStream(getClass().
                    getResourceAsStream(path));
            
            if (in.readInt() == 0x524D5300) {
                int storeCount = in.readInt();
                for (int store = 0; store < storeCount; store++) {
                    String storeName = in.readUTF();
                    try {
                        RecordStore.deleteRecordStore(storeName);
                    } catch (Exception e) {
                    }
                    
                    rs = RecordStore.openRecordStore(storeName, true);
                    int nextRecordId = in.readInt();
                    for (int i = 1; i < nextRecordId; i++) {
                        in.readInt();
                        int flag = in.readChar();
                        // Every slot is added so record ids line up; slots without data are removed again
                        int rid = rs.addRecord(null, 0, 0);
                        if (flag == '+') {
                            int rl = in.readInt();
                            byte[] data = new byte[rl];
                            in.readFully(data);
                            rs.setRecord(rid, data, 0, data.length);
                        } else {
                            rs.deleteRecord(rid);
                        }
                    }
                    rs.closeRecordStore();
                }
            }
            in.close();
            successAlert = new Alert("ПРОЦЕСС", "ВЗЛОМАНО!",
                    null, AlertType.ALARM);
            successAlert.setTimeout(4000);
            successAlert.setCommandListener(this);
            display.setCurrent(successAlert);
        } catch (Exception e) {
            try {
                in.close();
                rs.closeRecordStore();
            } catch (Exception x) {
            }
            errorAlert = new Alert("!ОШИБКА!", "ПРОИЗОШЛА ОШИБКА: " + e,
                    null, AlertType.ERROR);
            errorAlert.setTimeout(4000);
            display.setCurrent(errorAlert);
        }
    }
    
    public void commandAction(Command c, Displayable d) {
          
        if(c == CMD_EXIT)exitApp();
        if(c == CMD_CRACK)crack("rms");
        if(c == Alert.DISMISS_COMMAND)exitApp();
        
    }
}

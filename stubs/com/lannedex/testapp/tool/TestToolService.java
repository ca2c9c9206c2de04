package com.lannedex.testapp.tool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lannedex.testapp.ITestAppAidlInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the companion test tool (another app, which this project can't have: package
 * com.lannedex.testapp, service action com.lannedex.testapp.action.TEST_TOOL, both chosen by this
 * project). It answers ITestAppAidlInterface: it is in test mode, hands out the game config it was
 * given, and keeps the records, logs and reports the SDK sends.
 */
public class TestToolService extends Service {

    private final Tool tool = new Tool();

    @Override
    public IBinder onBind(Intent intent) {
        return tool;
    }

    public static class Tool extends ITestAppAidlInterface.Stub {
        public final Map<String, String> gameConfig = Collections.synchronizedMap(new HashMap<String, String>());
        public final List<String> data = Collections.synchronizedList(new ArrayList<String>());
        public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
        public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public boolean isTestMode() {
            return true;
        }

        @Override
        public String getGameConfig(String key) {
            return gameConfig.get(key);
        }

        @Override
        public void saveData(String record) {
            data.add(record);
        }

        @Override
        public void log(String type) {
            logs.add(type);
        }

        @Override
        public void saveReport(String report) {
            reports.add(report);
        }
    }
}

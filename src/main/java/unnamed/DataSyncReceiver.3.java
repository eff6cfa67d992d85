package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import com.mc.miband1.R;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class DataSyncReceiver extends BroadcastReceiver {

    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==", 0));

    public static final HashMap cache = new HashMap<>();


    public final Context context;

    public abstract static class ActionTask {
        public final boolean autoRun;
        public abstract void onResult(Bundle result);
        public ActionTask() { this(true); }
        public ActionTask(boolean autoRun) { this.autoRun = autoRun; }
        public void execute() { if (autoRun) { onResult(null); } }
    }



    public final Bundle processQuery(Bundle bundle, String queryClass) {
        int maxResults = 810;
        Bundle ret;

        ret = new Bundle();
        ArrayList<String> whereClauses= bundle.getStringArrayList("where");
        ArrayList<String> orderClauses= bundle.getStringArrayList("order");
        int limit= bundle.getInt("limit");
        int offset= bundle.getInt("offset");
        QueryBuilder qb= new QueryBuilder();
        // build the where and order clauses
        try {
            for(String whereString: whereClauses) {
                JSONObject clauseJSON= new JSONObject(whereString);
                if(clauseJSON.getString("type")
                        .equals("whereStatement")) {
                    qb.whereClauses.add(new WhereCondition(clauseJSON.getString("field"),
                            clauseJSON.getString("modifier"),
                            clauseJSON.getString("value")));
                } else if(clauseJSON.getString("type")
                        .equals("where")) {
                    qb.whereClauses.add(new WhereElement(clauseJSON.getString("element")));
                }
            }
            for(String orderString: orderClauses) {
                JSONObject clauseJSON= new JSONObject(orderString);
                qb.orderClauses.add(new OrderClause(clauseJSON.getString("field"),
                        clauseJSON.getString("order")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(offset>0) {
            qb.offset = offset;
        }
        if(limit>0) {
            qb.limit = limit;
        }

        if(queryClass.equals("4b68c00b-6f24-4ca3-8385-2818719d5b9f")) {
            ArrayList<Workout> results= qb.find(Workout.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("2ace62c8-a7d2-40b8-87b3-0a52eea641ef")) {
            ArrayList<HeartMonitorData> results;
            if (bundle.getInt("limit", -1) > 0) {
                results= qb.find(HeartMonitorData.class);
            } else {
                int n= bundle.getInt("offsetResult");
                if (n > 0) {
                    qb.offset = n;
                }
                qb.limit = maxResults;
                results= qb.find(HeartMonitorData.class);
                if (results.size() > 800) {
                    ret.putBoolean("partial", true);
                } else {
                    ret.putBoolean("partial", false);
                }
            }

            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("001c6c78-66c4-4bc0-bc99-b15f029f4381")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StressData> results = (ArrayList<StressData>) qb.find(StressData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("769f2a05-9ccb-4983-bd11-30ea9a219fab")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<Spo2Data> results = (ArrayList<Spo2Data>) qb.find(Spo2Data.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("7e2a15dd-aaf8-4947-893e-454992c4483d")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<DataDay> results = (ArrayList<DataDay>) qb.find(DataDay.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ArrayList<DayMoreData> resultDayMore= DayMoreData.fromDataDays(results);
            ret.putParcelableArrayList("dataL",resultDayMore);
        } else if(queryClass.equals("614524bf-5ea9-4ac9-8a8f-7f650aac334e")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<Weight> results = (ArrayList<Weight>) qb.find(Weight.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("2896f67e-6c35-4dd2-a33e-5469d30ee972")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StatLogs> results = (ArrayList<StatLogs>) qb.find(StatLogs.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("1e0b7ee0-85b6-4c0f-b0c7-0bc8f48664fa")) {
            ArrayList<SleepDayData> results = (ArrayList<SleepDayData>) qb.find(SleepDayData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("7ab1b201-eee6-4ec5-b629-b62f2a6174e9")) {
            ArrayList<SleepData> results = (ArrayList<SleepData>) qb.find(SleepData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e")) {
            ArrayList<SleepIntervalData> results = (ArrayList<SleepIntervalData>) qb.find(SleepIntervalData.class);
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("e5627bef-e288-401a-bdcf-a5e12f43226d")) {
            SleepDayData results = (SleepDayData) qb.findFirst(SleepDayData.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("2d487623-8970-4a28-8ffe-3f06bc603865")) {
            Weight results = (Weight) qb.findFirst(Weight.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("6d52cae6-b6d0-42ae-adbf-e141ff473b8d")) {
            DayMoreData resultDayMore = null;
            DataDay resultDay = (DataDay) qb.findFirst(DataDay.class);
            if(resultDay!=null) {
                resultDayMore = resultDay.getMore().toDayMoreData();
                if (resultDayMore == null) {
                    resultDayMore = new DayMoreData();
                }
            }
            ret.putParcelable(BUNDLE_KEY,resultDayMore);
        } else if(queryClass.equals("176b0cec-a6c6-47c9-98ab-d241de4610c9")) {
            Statistics results = (Statistics) qb.findFirst(Statistics.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("aea3edaf-637c-4223-973d-aad41646249d")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<StepsData> results = (ArrayList<StepsData>) qb.find(StepsData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }

            // step counts above 100000 at either end of the list are normalized and the list is saved again
            if(results.size()>1) {
                if (results.get(0)!=null) {
                    if (results.get(0).getSteps()>100000
                            || ((StepsData) TimeUtils.getFromEnd(1,results)).getSteps()>100000) {
                        StepsHelper.normalizeSteps(results);
                        saveRecords(results,true,false);
                    }
                }
            }

            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("4cd8ec9d-ea5e-42b1-a197-39736cc58b5c")) {
            StepsData results = (StepsData) qb.findFirst(StepsData.class);
            // an implausible step count is returned as 0
            if(results!=null) {
                if (results.getSteps()>100000) {
                    results.setSteps(0);
                }
            }
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("1bef2ebd-d888-46a8-b78a-cbf3dde3dbda")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<GPSData> results = (ArrayList<GPSData>) qb.find(GPSData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("b1fd2fd6-ba9a-44d0-b291-5a81f6c3c1a6")) {
            Workout results = (Workout) qb.findFirst(Workout.class);
            ret.putParcelable(BUNDLE_KEY,results);
        } else if(queryClass.equals("2547959e-1ba5-4bb7-b668-de4012c4986e")) {
            DatabaseManager.getInstance().process(qb.find(StressData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while (c.getTimeInMillis() <= timeTo) {
                    DataDay day = getDataDay(DataDay.buildDate(c.getTimeInMillis()));
                    if (day.getStress() != 0)  {
                        day.setStress(0);
                        reprocess(day);
                    }
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("0d409b07-95a7-4ac2-82f9-ea37591549c9")) {
            DatabaseManager.getInstance().process(qb.find(Spo2Data.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while (c.getTimeInMillis() <= timeTo) {
                    DataDay day = getDataDay(DataDay.buildDate(c.getTimeInMillis()));
                    if (day.getSpo2() != 0)  {
                        day.setSpo2(0);
                        reprocess(day);
                    }
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("8ae3de0e-ba2e-4172-92e7-b70593d40428")) {
            DatabaseManager.getInstance().process(qb.find(AppStatistics.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("eda1409b-f397-4155-8ee0-1d6ae9c1e388")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<ActivityData> results = (ArrayList<ActivityData>) qb.find(ActivityData.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("cc71314d-20d4-462c-a755-cd52d1f586a9")) {
            int n= bundle.getInt("offsetResult");
            if(n>0) {
                qb.offset = n;
            }
            qb.limit = maxResults;
            ArrayList<AppStatistics> results = (ArrayList<AppStatistics>) qb.find(AppStatistics.class);
            if(results.size()>800) {
                ret.putBoolean("partial", true);
            } else {
                ret.putBoolean("partial", false);
            }
            ret.putParcelableArrayList("dataL", results);
        } else if(queryClass.equals("a90f8c45-5971-43b1-9a24-3c738fe95d29")) {
            DatabaseManager.getInstance().process(qb.find(SleepDayData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while(c.getTimeInMillis()<=timeTo){
                    resetDayExtras(c.getTimeInMillis(),true);
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("427e32dd-0036-45eb-bc65-98223db81567")) {
            ArrayList<SleepData> results = (ArrayList<SleepData>) qb.find(SleepData.class);
            for(SleepData sd: results) {
                sd.calcIntervals(context);
            }
            DatabaseManager.getInstance().process(results);
            ret.putBoolean("result",true);
            ret.putParcelableArrayList(BUNDLE_KEY,results);
        } else if(queryClass.equals("c835baaa-8c4a-4530-806e-9a21c19ef9ff")) {
            DatabaseManager.getInstance().process(qb.find(SleepIntervalData.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("725fe82e-a683-4a43-8de8-60e4c4f10085")) {
            DatabaseManager.getInstance().process(qb.find(StatLogs.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("c8a93c7c-c6d5-4a50-8636-58174481d9bf")) {
            DatabaseManager.getInstance().process(qb.find(StatLogs.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("fcc60680-d130-4b21-8df1-4a92bdf3749a")) {
            ActivityData ad = (ActivityData) qb.findFirst(ActivityData.class);
            ret.putParcelable(BUNDLE_KEY,ad);
        } else if(queryClass.equals("4e9d3db4-0009-4894-99a2-9fb82e2d548a")) {
            DatabaseManager.getInstance().process(qb.find(StepsData.class));
            ret.putBoolean("result",true);
            long timeFrom= bundle.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c");
            long timeTo= bundle.getLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b");
            if(timeFrom>0 && timeFrom<timeTo) {
                Calendar c= Calendar.getInstance();
                c.setTimeInMillis(timeFrom);
                while(c.getTimeInMillis()<=timeTo) {
                    resetDaySteps(c.getTimeInMillis());
                    c.add(Calendar.DAY_OF_YEAR,1);
                }
            }
        } else if(queryClass.equals("75686fcf-9359-4ecf-b4f6-8844ab81b218")) {
            DatabaseManager.getInstance().process(qb.find(Weight.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("59101ce5-ba24-4571-b2f0-2ff82ab20760")) {
            DatabaseManager.getInstance().process(qb.find(GPSData.class));
            ret.putBoolean("result",true);
        } else if(queryClass.equals("ab5af651-bdbd-4672-8630-f736edd59f28")) {
            HeartMonitorData hd= (HeartMonitorData) qb.findFirst(HeartMonitorData.class);
            ret.putParcelable(BUNDLE_KEY,hd);
        } else if(queryClass.equals("094b01cf-9d21-4d93-8a11-e4637417fc5a")) {
            GPSData gd= (GPSData) qb.findFirst(GPSData.class);
            ret.putParcelable(BUNDLE_KEY,gd);
        } else if(queryClass.equals("a6f5c876-7666-43d9-946b-59591bdeafde")) {
            AppStatistics as= (AppStatistics) qb.findFirst(AppStatistics.class);
            ret.putParcelable(BUNDLE_KEY,as);
        } else if(queryClass.equals("ff81d024-d384-4d68-b567-2d7d6a57148f")) {
            qb.orderBy("dateTime");
            StepsData latestSteps= (StepsData) qb.findFirst(StepsData.class);
            qb.orderClauses.clear();
            qb.orderBy("steps");
            StepsData maxSteps= (StepsData) qb.findFirst(StepsData.class);
            StepsData steps;
            if(latestSteps!=null && maxSteps!=null && maxSteps.getSteps()>latestSteps.getSteps()){
                steps= maxSteps;
            } else if(latestSteps==null) {
                steps= maxSteps;
            } else {
                steps= latestSteps;
            }
            ret.putParcelable(BUNDLE_KEY, steps);
        }
        return ret;
    }

    public final void broadcastResult(Bundle bundle, String receivedAction) {
        if(receivedAction==null) {
            return;
        }

        Intent in = CommonHelper.createInternalIntent(receivedAction);
        in.setPackage(context.getPackageName());
        in.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",bundle);
        in.putParcelableArrayListExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23",bundle.getParcelableArrayList("dataL"));
        CommonHelper.sendInternalBroadcast(context, in);
    }

    public final void sendProgress(int progressText) {
        Context context= this.context;
        if(context!=null) {
            try {
                Intent intent = CommonHelper.createInternalIntent("b66965d0-1f8a-4447-93b4-2678b1b49a6d");
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", context.getString(R.string.settings_export_progress_title));
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(progressText));
                CommonHelper.sendInternalBroadcast(context, intent);
            } catch (Exception ex) {
            }
        }
    }

    public final void saveSpo2Data(Bundle result) {
        Bundle bundle= new Bundle();
        Spo2Data spo2Data= (Spo2Data) result.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (spo2Data != null) {
            long time= spo2Data.getTimestamp();
            DataDay day = getDataDay(DataDay.buildDate(time));
            boolean valueChanged= day.getSpo2() != spo2Data.getValue();
            day.setSpo2(spo2Data.getValue());
            reprocess(day);
            if(CommonHelper.isSameDay(time, System.currentTimeMillis())) {
                SharedPreferences sp = context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor ed= sp.edit();
                ed.putInt("3ea68463-57bb-4920-b649-4fea75d73cda", spo2Data.getValue());
                ed.putLong("9f09a10b-7ef0-43c7-9480-e972fcc035fb", time);
                ed.apply();
                if(valueChanged) {
                    CommonHelper.sendInternalAction(context, "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
                }
            }
        }
    }

}

/*
 * Routes broadcast intents received by a BaseService to work units that run off the receiving
 * thread. Each instance is bound to one service and a receiverId, and onReceive uses that id to
 * pick a handler. Ids 0 to 5 each have a small dedicated handler: deferred preference work,
 * stopping a workout or reminder, resetting the phone-lost timer, Bluetooth adapter and bond
 * events, and a task gated by a UserPreferences disable flag. Any other id uses the long action
 * table in handleAction. Most branches only build a task object and hand it to one of the
 * service's executors (runOnCallbackThread, runOnPool, runOnWorker, runInBackground or
 * fixedExecutor). A few branches change shared state directly, such as the UserPreferences
 * singleton or the service's pendingTask and bleManager fields.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * Both fields are final and set once in the constructor, so an instance carries no mutable state
 * of its own. All the work it triggers runs against the service passed in, and several instances
 * with different receiverId values can share one service, each registered for its own set of
 * actions.
 */
public final class ServiceActionReceiver extends BroadcastReceiver {
    /** The actions handleAction dispatches; the service's main filter names each of them. */
    public static final String[] ACTIONS = {
            "88ccb088-2f8f-4f5c-9d48-48badc4b492d", "0c458614-a548-44e5-8fb0-aaf44be947c4", "a57aeef5-1a99-4874-a126-1f2de948240f",
            "dd654927-c6ab-4439-a55f-13ce7e4c0534", "227d42d5-9da0-4436-b838-caf2d599f2f9", "7c1675bd-6d19-4cf4-9d6e-366bb3efd255",
            "59f286cc-2d66-4473-b1d0-cd72035631e7", "994a1285-1e40-48bc-99ff-fdd5d4a92c61", "f35d242a-3fe2-4b31-a5bc-fdd8da5c1e63",
            "24ac7292-9c3e-4e97-8ff2-7257dddc3354", "968ced46-d262-477b-aa18-0122799c97d5", "63dc46cf-8c83-4380-bdd9-a572a9c32ae0",
            "6fefc17f-25c0-4e06-a2da-415f39a40644", "9c0dbd1b-f3c5-4cdb-8d10-9255666b4307", "e90ce112-170f-4cec-bfb1-12bbc9b770b9",
            "5b873c0f-7c1d-4d5b-8cba-8a687b4cbeab", "3b8004d5-0cd6-4e61-b1b4-9f7d68710518", "c12d67ea-5456-47c4-acee-5c55c5b22f06",
            "bb94049b-ca6a-40c1-8a29-42794fa7a904", "0275fb95-69be-4a87-96fb-eafc896cd59d", "1abd2224-65f9-4c5d-a6df-d72acc4b493c",
            "96cee6ec-9615-486f-a1c8-d2c2b91a30a9", "f2fdb19c-3f9b-493e-9d3d-7596cb134017", "cfffc601-57cd-4c74-9074-b2048ad0f653",
            "17cf8df6-0727-4b0c-acd9-94d989ce88e7", "5844661a-5d96-4dc8-b95d-68df19568a3e", "1d4a4264-4550-4bf9-b7fa-7019f967054d",
            "87b24061-40b3-46f3-9713-cc4a58c5abdb", "cd660b8a-b49e-4635-bdff-7a0d8272f940", "eb87d409-78f7-4c02-ba7b-65aafbe2d14f",
            "610f6425-d886-4603-a643-127b5b2fc981", "9628d5bd-77e6-4554-bdc8-b20df6ea2694", "25e2dc3e-a50e-422d-bd2b-0006e4e5c992",
            "7c0b7c66-a145-4610-b988-bc2a1c1879bf", "9054be3e-a621-4d06-ad21-3a2203340c6a", "ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a",
            "1ea48d42-3e4d-4417-96af-7eb61dca94cf", "5533acf8-a035-45c2-bd70-ed7546552523", "48719a3b-c475-45d0-b9f0-608369ff9891",
            "0e5c18cd-4802-44e1-a493-a52fe814f6e6", "c8de6438-206e-4dc7-83ba-e402c7a1d2b4", "10661422-608e-4bfb-834b-d81444406c6c",
            "4148cf14-f03e-4f27-916c-9cd4d404ef50", "998806ff-c8ea-45cb-8e07-57f899f77cbe", "b889f1fc-d637-4d7b-b1c9-e719d0a51e04",
            "com.mc.miband.stepsRequest", // the steps and calories widgets' tap, the compact widgets' steps request
            "86e57da5-cbf5-4122-b9ea-00f8d8cbf368", "efc10361-35af-4bcf-b0ae-93530b14d1a4", "d0914ad4-be9e-4112-9911-2ef3a975368e",
            "3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e", "42ab80f8-ab82-48eb-b584-4db2f4f6a3a3", "377ac2ff-1a6d-4d00-a78e-f3742684f03b",
            "88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a", "75785c74-c6d4-44b4-82f1-a70f483fecf6", "7dc43ca9-5539-4cf3-93c4-6bf36e305d64",
            "b36bdad2-6eaa-49a2-956e-9f6eef1f013a", "8712ac63-1003-4bd1-b457-16e5ce5596ca", "9907f9fc-a09f-48ca-aca4-87acbe88d254",
            "6afddb33-9ec7-48a5-b644-05f55746cb41", "543b7d4d-0464-48f4-80b2-82bf8ea9d613", "0ff8f49d-a789-446b-8e43-4eba80128662",
            "31c0b9ed-26c6-4e70-92e8-248740cc8b6e", "797c1882-263e-4e21-b069-328d2512007a", "a3d650c2-4af1-4805-bc60-b71e6db0f765",
            "068093fa-0464-4260-b540-6aab5802e92c", "108f5841-e828-4f66-b0b2-9f0d55603de4", "ee0ddf90-e7bc-4fa2-be57-478ebf2db037",
            "4f2c731a-353d-4ff9-bbe0-115bb473122c", "e42ec2c6-8c99-4249-b99e-42b20ca22dbb", "4d03da76-7001-40b2-a007-c3031ff18bba",
            "4b98eb04-9c5c-4f22-bdb2-4a63165d48f6", "d96bf359-490b-4034-8d93-4d27a0913ce3", "4b24bdbb-d70f-45c0-8425-6b90cdd1816f",
            "8c8554de-c26d-423e-a726-50ce35f82448", "20110552-fb03-4d00-9445-6ce327581993", "efe88245-51f6-4e01-aefc-b43790fcd84f",
            "80f5c61b-4088-4cf0-b73e-aa198d8f2933", "1872046a-f570-474d-bc92-7eb92a692330", "a24389ea-8304-47e8-a98c-297e257a9543",
            "ef7bbed1-9618-49d4-9355-fb8132b5551a", "199f1c71-201b-4416-9ee3-3143d217fe1e", "3a77e6fd-55b8-4fcf-91be-c68ec57617e2",
            "c76c9f65-1e7a-473b-84c7-cad3d338c765", "0a0a2b5f-cfb3-4f5b-8e99-9d5f986d00ac", "30b95bac-e1ae-422f-bb1c-aa0c783e22a0",
            "2d91b314-a0b6-47e3-ba9f-672afaf076b4", "b7649611-1040-4d7a-87da-f74b6cc32c4c", "78e3e130-6554-44f9-ba18-599d217b23e5",
            "506b06ba-d11b-468d-8933-17dd8e0e589b", "b510b092-10fd-424c-828c-7d2dfebed3d6", "b4524645-cbeb-443b-baf7-77e2aa17bf02",
            "0ca3e437-f277-4dca-bf64-1115d4f3f4e6", "3e03d29c-f701-4738-8665-2883d16b58d4", "e1404245-18e9-462d-8434-5bb13f6ef4ac",
            "e60efbbd-90c9-4595-b941-7f022f66a8d3", "2666bb07-d535-4500-b528-700ffb0eab36", "2ae815b5-d773-4a1e-8d70-8ec8557721d0",
            "0941dae2-4232-43e2-892f-98c94124cf8e", "d4586e7f-5f60-4052-9af7-f3fe682a242d", "a7cbd353-79b9-4dd7-ab92-431be2f27fdb",
            "a0014b55-271c-4227-95f1-2930d4c0641d", "ba9e1de4-242f-4866-be44-41d01e7db3b9", "074a9d51-bac5-45f3-81c7-ebde74300502",
            "b860f6bf-5ef4-4d93-9479-1461dc2e41ff", "538ac622-143d-400d-8c45-96f9c75e84c7", "0475675a-b207-4a89-9ebb-fe4a9660955a",
            "b5825b3e-7fd0-4c2a-89b3-38dc583024b5", "b780d33a-0fc3-401f-bfff-95943cfe9f66", "995c5a9a-52c2-481e-a4e6-35417a5fc2a7",
            "8e7b1312-54da-4994-96ef-cb3aa44efd41", "e2264656-9d46-458b-9968-29c2b169a17a", "2bc18c84-9bb1-44bf-bc1a-8628bf52342b",
            "3274c811-0477-444d-be23-e8e7dae06ec4", "a46fd16a-7a69-4b89-b078-8be710273db0", "5a405229-b804-4997-8e20-38f99df54b61",
            "2ca92a35-8a87-44df-9557-079a0860d60d", "ebf80051-bb70-4fab-b4f8-544cd12f22ef", "c7861a51-819e-4c92-8d1b-ca2d96575f2a",
            "fe8e2650-582e-451e-82d5-69ae928ddb9f", "3919811e-e06f-43bc-8514-e2340b67d567", "df0d5218-e29e-46ea-a064-757e8fb12a27",
            "6af90c95-c351-45e0-85fe-d2e7ee1dd165", "b20229fa-e5e0-4dd1-8fe2-57bd27265d1e", "25177817-dfee-4a4b-90fc-6b6a003177aa",
            "2ca00206-dd2f-4097-a9d0-3047beffd5ae", "85deac33-7af1-4c99-8f1a-342f45962b4b", "41e33e3b-e27b-43d0-a613-4ea278ea7635",
            "46957bc2-96a0-4d53-9703-28e6f3ce67eb", "c0d32135-a840-405e-b386-e6fba56a5704", "6749afe9-d7a6-42dc-8ca1-a7b71c04a8c3",
            "c57be1ef-fab7-4e24-8940-cc6da4ebb8c6", "e8548d59-d580-4cb0-be53-6204fe2d1d65", "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4",
            "44bab626-d864-4f39-982f-c458fcd3a854", "a13743ed-3bed-4dc0-b8b1-6eba038f4606", "8d055475-0959-4f27-9b1d-3539a2313c63",
            "86f46e25-85cd-4766-9064-c1a73f9e4766", "5e99213c-085d-4359-bc2a-9337d6820748", "432bc0bb-9b03-4085-8f52-c3d41116a985",
            "eb01aa07-770b-4f1c-b945-88d9ceb72e7f", "302ff3b3-953f-4a3c-8c3e-b8451f20fe53", "fc53784d-e0be-463a-924d-bd6c1d8a11a3",
            "1ac09986-e43c-4c48-b9e0-4fecfb63d74f", "e7486945-fce9-4142-8f09-99920d3727c9", "394e4c65-933e-4d60-abf9-71737d9f931f",
            "9cc394ee-ccb5-46ce-bc08-11553ad57576", "37042435-7106-479e-9583-b54dd3ae5308", "5be6410e-82db-48b2-aea5-f1b398e2a136",
            "d7779b53-b88c-49ad-a06d-7a61a4e32002", "ca06705b-bdbb-4d83-af77-204241b72a4e", "8c639ee0-9ca0-4405-a0fe-21865d5aea92",
            "84dcd03d-a5ac-4204-99c6-e845f5b66854", "69770de5-56ab-4402-9090-1716de993f06", "da561deb-2ce6-4912-ba9a-7ff99f59e960",
            "3cf499d6-9a23-40b5-97c6-120e8aebcc5b", "2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7", "86cefea9-fc16-410d-8429-4833cc22d57e",
            "b37d740c-3e17-4571-b9ac-b68bd8463c6c", "da2c6f57-1b55-4480-91f8-260e5337d641", "3fdab696-6097-4f8a-86d8-9ed09baf0730",
            "46166f65-e183-4aae-9228-95d93da98722", "eddbdcb0-5aee-4db8-a41e-58a83c65cc1e", "05722ef6-3b6d-4593-a530-d6afd5256405",
            "48e84641-8e20-4bee-a194-6255eb242897", "57914e43-3b97-4cca-a402-30dd1bd459dd", "178f2106-1ffa-11e9-ab14-d663bd873d93",
            "6c88820d-54e9-4aaa-abfc-ee2c38a5da99", "b89d114d-c256-4c73-bafd-2fd1f0c3821b", "6d345e57-31af-4f2c-840b-a52a7e0151ba",
            "cffdd001-9c96-4da6-9e11-aa3949428eb4", "b78af3cc-dda1-4db4-a8ba-e99af1c4c3c4", "e2cadd4c-959a-4a1b-914c-2a69aeb1bda7",
            "3875218e-c02d-4475-9863-7bb567063ec7", "cae25663-30a1-4a91-91d4-08bccc36d6a0", "3d73c383-023a-448b-a451-30a04647fa2c",
            "672e40cb-6442-4e5e-ab6f-35e8385265c7", "c61ef6ec-0d47-4220-ae61-01e8ed80dc4a", "c9587312-6d97-452b-8b80-bc1792f503a1",
            "5d039bbc-af2a-455c-959d-0b72e3956f56", "2ffe092c-8f7f-45f5-afc7-9504aee6454f", "f0949eaf-2293-4402-ad89-d6f0fbe198f2",
            "7cc44d07-5594-45dd-8636-5eaa1c054dd1", "4bd9980d-fe0e-48f7-9338-6ab2c008a881", "e049b395-5d46-4745-865f-9ce1454a81e6",
            "012fd287-c26a-4402-9780-573d8cefd190", "3a7f8957-13dd-4b0a-a1ba-4ee72c68e919", "f013a576-20ad-471b-85ff-0caee19c7081",
            "21159446-1bc4-4334-9708-a5c89eb34f2c", "a5334a3f-4c3f-41da-94b9-43022b475a71", "ecd4483c-5db0-44c8-bbee-bd8bcb22811d",
            "42d67a72-6ce0-4c9b-bbd6-f400120910a5", "f5c6afcd-ad13-4376-9161-b4c242040859", "6eee4bc7-fa69-46e9-a2d4-2a85178be895",
            "492c4b37-1968-4827-8b58-0bc202dd9eb5", "39b4cd9f-aead-4195-81db-10f8d68425fe", "ad5622d5-3262-4327-84ec-1fc4a9ecfba0",
            "047d7566-c676-45e0-82d9-db3a97bda99b", "5f8611f6-1284-4a62-95f8-ed4a50bbec68", "44ee4cec-0b6e-42b7-9ed6-257e8744673e",
            "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2", "891926e7-6522-41ef-bb17-2633a3f5f0da", "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6",
            "28bf50b3-5bf3-4a7f-97ca-128c830804e4", "1051a7b6-52e7-4882-934f-523edd54059a", "5c3ef9bc-0242-42c3-969f-9cf3ad509c1f",
            "b22acfee-edc6-4bbc-82a7-d031f458b739", "348f4da6-4e44-4893-9268-fe1da6e97f67", "5ae2492a-3fc1-41aa-bc78-afaed68e155c",
            "com.mc.miband.stopWatchMode", "com.mc.miband.sleepAddNew",
            "2dc19233-078f-4f54-8fda-7559a2cb18a9", "4db19f04-0542-4e7f-a229-801b360f0a28", "ce35fc4d-b361-4c67-8e0a-0f0957414070",
            "274bd823-a42a-4df0-8607-3ca88dcd147d", "1ab7b816-4d1d-4fa9-852c-f59a7acff368", "1bff76ab-c6ce-4053-a576-9bc2e704e5b6",
            "e5a94b59-6bd4-4a87-9f08-53bcb6c5246d", "97a6410c-8769-4915-89dc-728bf7cd50ef", "7d4b8f65-0f13-40c9-a358-4b5022ee24c4",
            "ff935a3c-c140-4535-a284-521dbcc7991e", "a8405c7c-e049-416c-89ae-51c1982b50aa", "5aa6b1fa-7604-4ec8-ba36-a54fbd842290",
            "429bd5f8-16c0-42a0-bbd9-d049bcd83e58", "17346cb6-3627-4b28-8a14-0ffbfa1a01e1",
    };

    /**
     * Selects the handler in onReceive. Values 0 through 5 each have their own case, and any other
     * value, including a negative one, falls through to handleAction. Values below 6, negative
     * ones included, also make the receiver drop intents whose action is the empty string before
     * the switch is reached.
     */
    public final int receiverId;
    /**
     * The owning service. Most tasks built here receive this receiver rather than the service
     * itself. The service's executors, application context, string resources, pendingTask and
     * bleManager are read or changed directly by the handlers below.
     */
    public final BaseService service;

    /**
     * The id is stored as given, with no range check. An id that has no matching case simply makes
     * this instance a handleAction receiver, which is how the main receiver is set up.
     */
    public ServiceActionReceiver(BaseService baseService, int i2) {
        this.receiverId = i2;
        this.service = baseService;
    }

    /**
     * Maps one action to at most one task and then submits it. The if-else chain compares the
     * action with each known string in turn, and the first match wins. An action with no match
     * leaves both task variables null, so nothing is submitted and the broadcast is dropped
     * without error. Most branches only build a task. A few act directly on the receiving thread
     * before building one, or instead of building one. An action placed later in the chain costs
     * more string comparisons before it is found.
     */
    private final void handleAction(Context context, Intent intent) {
        // External intents are ignored before any action is compared, so none of the branches
        // below needs its own check. Intents with other receiverIds are checked, if at all, in
        // their own cases in onReceive.
        if (!CommonHelper.isExternalIntent(intent)) {
            // Tasks for the callback thread; the rest go to the pool
            Runnable callbackRunnable = null;
            // No branch sets both variables. The submission at the end checks callbackRunnable
            // first, so a task stored here goes to the pool, or to the worker for one action, and
            // never to the callback thread.
            Runnable runnableDispatcher = null;
            if (intent.getAction().equals("88ccb088-2f8f-4f5c-9d48-48badc4b492d")) {
                // One of the branches that sets callbackRunnable, so its task goes to
                // runOnCallbackThread instead of the pool. IntentActionTask receives the intent
                // itself along with index 18.
                callbackRunnable = new IntentActionTask(this, intent, 18);
            } else if (intent.getAction().equals("0c458614-a548-44e5-8fb0-aaf44be947c4")) {
                // ServiceTask appears in many branches with this receiver and a different index
                // each time. The index is the only thing that tells those branches' tasks apart
                // here.
                runnableDispatcher = new ServiceTask(this, 10);
            } else if (intent.getAction().equals("a57aeef5-1a99-4874-a126-1f2de948240f")) {
                runnableDispatcher = new ServiceTask(this, 16);
            } else if (intent.getAction().equals("dd654927-c6ab-4439-a55f-13ce7e4c0534")) {
                runnableDispatcher = new ServiceTask(this, 22);
            } else if (intent.getAction().equals("227d42d5-9da0-4436-b838-caf2d599f2f9")) {
                // ServiceCommandTask is built with the receiver, the intent and an index. It
                // shares index numbers with other task classes, such as 14 and 16, so an index
                // identifies a branch only together with its class.
                runnableDispatcher = new ServiceCommandTask(this, intent, 14);
            } else if (intent.getAction().equals("7c1675bd-6d19-4cf4-9d6e-366bb3efd255")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 16);
            } else if (intent.getAction().equals("59f286cc-2d66-4473-b1d0-cd72035631e7")) {
                // DeviceTask is built with the receiver and an index. Branches that use it with an
                // index never pass the intent; the one that passes the intent uses another
                // constructor, further down.
                runnableDispatcher = new DeviceTask(this, 13);
            } else if (intent.getAction().equals("994a1285-1e40-48bc-99ff-fdd5d4a92c61")) {
                runnableDispatcher = new DeviceTask(this, 18);
            } else if (intent.getAction().equals("f35d242a-3fe2-4b31-a5bc-fdd8da5c1e63")) {
                runnableDispatcher = new DeviceTask(this, 20);
            } else if (intent.getAction().equals("24ac7292-9c3e-4e97-8ff2-7257dddc3354")) {
                // ReceiverTask2 with the intent and index 4 is sent to the callback thread. Most
                // other ReceiverTask2 branches go to the pool.
                callbackRunnable = new ReceiverTask2(this, intent, 4);
            } else if (intent.getAction().equals("968ced46-d262-477b-aa18-0122799c97d5")) {
                // BandActionRunnable with index 12 goes to the callback thread. The class also
                // appears with many other indices that go to the pool, so the executor is picked
                // per branch, not per class.
                callbackRunnable = new BandActionRunnable(this, 12);
            } else if (intent.getAction().equals("63dc46cf-8c83-4380-bdd9-a572a9c32ae0")) {
                // BandActionRunnable index 18 is another callback-thread branch.
                callbackRunnable = new BandActionRunnable(this, 18);
            } else if (intent.getAction().equals("6fefc17f-25c0-4e06-a2da-415f39a40644")) {
                long longExtra = intent.getLongExtra("38d70259-956d-4655-a662-1c1245e9af55", 0L);
                // A missing extra reads as 0L. That 0 is passed to the task unchanged rather than
                // rejected here, and the value is read now, on the receiving thread, not when the
                // task runs.
                callbackRunnable = new DispatchRunnable8(this, longExtra, 4);
            } else if (intent.getAction().equals("9c0dbd1b-f3c5-4cdb-8d10-9255666b4307")) {
                // Also routed to the callback thread, with BandActionRunnable index 24.
                callbackRunnable = new BandActionRunnable(this, 24);
            } else if (intent.getAction().equals("e90ce112-170f-4cec-bfb1-12bbc9b770b9")) {
                // ReceiverTask2 index 29 with the intent goes to the callback thread.
                callbackRunnable = new ReceiverTask2(this, intent, 29);
            } else if (intent.getAction().equals("5b873c0f-7c1d-4d5b-8cba-8a687b4cbeab")) {
                // CommandTask is built with the receiver and an index only. Unlike
                // IntentActionTask it receives no intent, so no extras are passed to it from this
                // method.
                runnableDispatcher = new CommandTask(this, 7);
            } else if (intent.getAction().equals("3b8004d5-0cd6-4e61-b1b4-9f7d68710518")) {
                // IntentActionTask index 7 receives the intent and goes to the pool, while index
                // 18 above went to the callback thread.
                runnableDispatcher = new IntentActionTask(this, intent, 7);
            } else if (intent.getAction().equals("c12d67ea-5456-47c4-acee-5c55c5b22f06")) {
                runnableDispatcher = new CommandTask(this, 19);
            } else if (intent.getAction().equals("bb94049b-ca6a-40c1-8a29-42794fa7a904")) {
                // This CommandTask branch, index 24, is the only one for that class that uses the
                // callback thread.
                callbackRunnable = new CommandTask(this, 24);
            } else if (intent.getAction().equals("0275fb95-69be-4a87-96fb-eafc896cd59d")) {
                // IntentActionTask index 21 goes to the callback thread.
                callbackRunnable = new IntentActionTask(this, intent, 21);
            } else if (intent.getAction().equals("1abd2224-65f9-4c5d-a6df-d72acc4b493c")) {
                runnableDispatcher = new IntentActionTask(this, intent, 29);
            } else if (intent.getAction().equals("96cee6ec-9615-486f-a1c8-d2c2b91a30a9")) {
                // Replaces the in-memory preferences with a copy sent in the intent. This branch
                // sets no task, so all of its work runs on the receiving thread. Any exception
                // abandons the try block, including the one thrown on purpose for a missing
                // parcelable, and the singleton is then reloaded from the context. The broadcast
                // after the catch is sent on both the success path and the failure path.
                try {
                    // The current instance is fetched first so that its preference list can be
                    // kept when the sender does not send one.
                    UserPreferences userPreferences = UserPreferences.getInstance(this.service.getApplicationContext());
                    UserPreferences receivedPreferences = (UserPreferences) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    // The exception thrown here is caught a few lines below. Its only effect is to
                    // send a missing or wrongly typed extra into the reload path.
                    if (receivedPreferences == null) {
                        throw new Exception("invalid userPreferences");
                    }
                    // The count extra decides where the list comes from. Any value of 0 or more
                    // means the sender packed the list itself, while an absent extra reads as -1
                    // and the current list is kept. A count of 0 therefore installs an empty list
                    // rather than keeping the old one.
                    if (intent.getIntExtra("2c3b692d-7cf0-48a2-b15f-9820d7c9150d", -1) >= 0) {
                        int count = intent.getIntExtra("2c3b692d-7cf0-48a2-b15f-9820d7c9150d", -1);
                        Gson gson = UserPreferences.getGson();
                        // The ArrayList is sized to the count up front. Each element arrives as a
                        // separate byte-array extra whose key is a fixed prefix, an underscore and
                        // the index, so with count 3 the loop reads the keys ending in _0, _1 and
                        // _2. Each one is turned into a string and parsed by the Gson from
                        // UserPreferences. A Gson parse failure sends the whole update to the
                        // reload path.
                        ArrayList<UserPreferences> list = new ArrayList<>(count);
                        for (int i = 0; i < count; i++) {
                            list.add(gson.fromJson(
                                    CommonHelper.bytesToString(intent.getByteArrayExtra("83269f53-c48a-4b36-af93-4f58e48c1ad5_" + i)), UserPreferences.class));
                        }
                        // The list is attached to the received object before that object becomes
                        // the singleton, so the instance is never installed without its list.
                        receivedPreferences.setPreferencesList(list);
                    } else {
                        // getPreferencesList is called on the old instance with true. The list it
                        // returns is moved onto the new object so the incoming copy does not
                        // replace it with nothing.
                        receivedPreferences.setPreferencesList(userPreferences.getPreferencesList(true));
                    }
                    // The singleton is swapped before the service is told to reload, so
                    // reloadPreferences reads the new values. If reloadPreferences throws, the
                    // catch still reloads the instance from the context.
                    UserPreferences.setInstance(receivedPreferences);
                    this.service.reloadPreferences();
                } catch (Exception e) {
                    // The failure path rebuilds the singleton from the receiver's context. The
                    // service's reloadPreferences is not called on this path.
                    UserPreferences.reloadInstance(context);
                }
                // Sent after the try and the catch, whichever instance ended up active, so
                // listeners hear that the update was handled on success and on failure.
                CommonHelper.sendLocalBroadcast(this.service.getApplicationContext(), "ca75d606-c890-410f-ad36-894502d870bd");
            } else if (intent.getAction().equals("f2fdb19c-3f9b-493e-9d3d-7596cb134017")) {
                // ServiceCommandTask index 0 goes to the callback thread. Most other indices of
                // this class go to the pool.
                callbackRunnable = new ServiceCommandTask(this, intent, 0);
            } else if (intent.getAction().equals("cfffc601-57cd-4c74-9074-b2048ad0f653")) {
                runnableDispatcher = new ServiceTask(this, 5);
            } else if (intent.getAction().equals("17cf8df6-0727-4b0c-acd9-94d989ce88e7")) {
                runnableDispatcher = new ServiceTask(this, 6);
            } else if (intent.getAction().equals("5844661a-5d96-4dc8-b95d-68df19568a3e")) {
                // ServiceTask index 7 goes to the callback thread, unlike its neighbours with
                // indices 5, 6 and 8.
                callbackRunnable = new ServiceTask(this, 7);
            } else if (intent.getAction().equals("1d4a4264-4550-4bf9-b7fa-7019f967054d")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 1);
            } else if (intent.getAction().equals("87b24061-40b3-46f3-9713-cc4a58c5abdb")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 2);
            } else if (intent.getAction().equals("cd660b8a-b49e-4635-bdff-7a0d8272f940")) {
                runnableDispatcher = new ServiceTask(this, 8);
            } else if (intent.getAction().equals("eb87d409-78f7-4c02-ba7b-65aafbe2d14f")) {
                runnableDispatcher = new ServiceTask(this, 9);
            } else if (intent.getAction().equals("610f6425-d886-4603-a643-127b5b2fc981")) {
                runnableDispatcher = new ServiceTask(this, 11);
            } else if (intent.getAction().equals("9628d5bd-77e6-4554-bdc8-b20df6ea2694")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 3);
            } else if (intent.getAction().equals("25e2dc3e-a50e-422d-bd2b-0006e4e5c992")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 4);
            } else if (intent.getAction().equals("7c0b7c66-a145-4610-b988-bc2a1c1879bf")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 5);
            } else if (intent.getAction().equals("9054be3e-a621-4d06-ad21-3a2203340c6a")) {
                runnableDispatcher = new ServiceTask(this, 12);
            } else if (intent.getAction().equals("ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a")) {
                runnableDispatcher = new ServiceTask(this, 13);
            } else if (intent.getAction().equals("1ea48d42-3e4d-4417-96af-7eb61dca94cf")) {
                runnableDispatcher = new ServiceTask(this, 14);
            } else if (intent.getAction().equals("5533acf8-a035-45c2-bd70-ed7546552523")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 6);
            } else if (intent.getAction().equals("48719a3b-c475-45d0-b9f0-608369ff9891")) {
                runnableDispatcher = new ServiceTask(this, 15);
            } else if (intent.getAction().equals("0e5c18cd-4802-44e1-a493-a52fe814f6e6")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 7);
            } else if (intent.getAction().equals("c8de6438-206e-4dc7-83ba-e402c7a1d2b4")) {
                // The pattern extra is null when absent and is passed to the task as read.
                String stringExtra = intent.getStringExtra("pattern");
                // Any outstanding pending task is cancelled, with true passed, before the new task
                // is built and queued. This happens on the receiving thread, so it precedes the
                // new task.
                if (this.service.pendingTask != null) {
                    this.service.pendingTask.cancel(true);
                }
                // lastTimestamp is reset to 0 on the receiving thread, so the value is already set
                // before the new task can start on the pool. The cancel step and this step are
                // each skipped when their field is null.
                if (this.service.bleManager != null) {
                    this.service.bleManager.lastTimestamp = 0L;
                }
                // DispatchRunnable9 takes its index first, then the receiver and a payload. Here
                // the payload is the pattern string; the Bluetooth handler in onReceive passes an
                // intent or a device address instead.
                runnableDispatcher = new DispatchRunnable9(26, this, stringExtra);
            } else if (intent.getAction().equals("10661422-608e-4bfb-834b-d81444406c6c")) {
                runnableDispatcher = new ServiceTask(this, 17);
            } else if (intent.getAction().equals("4148cf14-f03e-4f27-916c-9cd4d404ef50")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 8);
            } else if (intent.getAction().equals("998806ff-c8ea-45cb-8e07-57f899f77cbe")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 9);
            } else if (intent.getAction().equals("b889f1fc-d637-4d7b-b1c9-e719d0a51e04")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 10);
            } else if (intent.getAction().equals(new String(
                    new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110,
                    100, 46, 115, 116, 101, 112, 115, 82, 101, 113, 117, 101, 115,
                    116}))) {
                runnableDispatcher = new ServiceTask(this, 18);
            } else if (intent.getAction().equals("86e57da5-cbf5-4122-b9ea-00f8d8cbf368")) {
                runnableDispatcher = new ServiceTask(this, 19);
            } else if (intent.getAction().equals("efc10361-35af-4bcf-b0ae-93530b14d1a4")) {
                runnableDispatcher = new ServiceTask(this, 20);
            } else if (intent.getAction().equals("d0914ad4-be9e-4112-9911-2ef3a975368e")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 11);
            } else if (intent.getAction().equals("3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e")) {
                // The task is queued only when the extras bundle exists and holds a dateTime byte
                // array. Otherwise this branch sets neither variable and the action is dropped.
                if (intent.getExtras() != null && intent.getExtras().getByteArray("dateTime") != null) {
                    intent.getByteArrayExtra("dateTime");
                    runnableDispatcher = new ServiceTask(this, 21);
                }
            } else if (intent.getAction().equals("42ab80f8-ab82-48eb-b584-4db2f4f6a3a3")) {
                runnableDispatcher = new ServiceTask(this, 23);
            } else if (intent.getAction().equals("377ac2ff-1a6d-4d00-a78e-f3742684f03b")) {
                // A missing name stays null and a missing scheduledAt becomes 0L. Both are read
                // here, on the receiving thread, and passed to the task without checks.
                String name = intent.getStringExtra("name");
                long scheduledAt = intent.getLongExtra("scheduledAt", 0L);
                // BleTaskRunnable takes the receiver, the two extras and index 9.
                runnableDispatcher = new BleTaskRunnable(this, name, scheduledAt, 9);
            } else if (intent.getAction().equals("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 12);
            } else if (intent.getAction().equals("75785c74-c6d4-44b4-82f1-a70f483fecf6")) {
                runnableDispatcher = new ServiceTask(this, 24);
            } else if (intent.getAction().equals("7dc43ca9-5539-4cf3-93c4-6bf36e305d64")) {
                runnableDispatcher = new ServiceTask(this, 25);
            } else if (intent.getAction().equals("b36bdad2-6eaa-49a2-956e-9f6eef1f013a")) {
                runnableDispatcher = new ServiceTask(this, 26);
            } else if (intent.getAction().equals("8712ac63-1003-4bd1-b457-16e5ce5596ca")) {
                runnableDispatcher = new ServiceTask(this, 27);
            } else if (intent.getAction().equals("9907f9fc-a09f-48ca-aca4-87acbe88d254")) {
                runnableDispatcher = new ServiceTask(this, 28);
            } else if (intent.getAction().equals("6afddb33-9ec7-48a5-b644-05f55746cb41")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 13);
            } else if (intent.getAction().equals("543b7d4d-0464-48f4-80b2-82bf8ea9d613")) {
                // The only action whose task goes to runOnWorker instead of runOnPool. The routing
                // is decided at the end of the method by comparing the action string again, so
                // changing this string means changing it in both places.
                runnableDispatcher = new TaskRunnable(4, this, intent);
            } else if (intent.getAction().equals("0ff8f49d-a789-446b-8e43-4eba80128662")) {
                // WorkoutServiceTask receives the intent and the context as well as the receiver.
                // This branch passes the intent before the context.
                runnableDispatcher = new WorkoutServiceTask(this, intent, context, 4);
            } else if (intent.getAction().equals("31c0b9ed-26c6-4e70-92e8-248740cc8b6e")) {
                runnableDispatcher = new ServiceTask(this, 29);
            } else if (intent.getAction().equals("797c1882-263e-4e21-b069-328d2512007a")) {
                runnableDispatcher = new DeviceTask(this, 0);
            } else if (intent.getAction().equals("a3d650c2-4af1-4805-bc60-b71e6db0f765")) {
                runnableDispatcher = new DeviceTask(this, 1);
            } else if (intent.getAction().equals("068093fa-0464-4260-b540-6aab5802e92c")) {
                runnableDispatcher = new DeviceTask(this, 2);
            } else if (intent.getAction().equals("108f5841-e828-4f66-b0b2-9f0d55603de4")) {
                runnableDispatcher = new DeviceTask(this, 3);
            } else if (intent.getAction().equals("ee0ddf90-e7bc-4fa2-be57-478ebf2db037")) {
                runnableDispatcher = new DeviceTask(this, 4);
            } else if (intent.getAction().equals("4f2c731a-353d-4ff9-bbe0-115bb473122c")) {
                runnableDispatcher = new DeviceTask(this, 5);
            } else if (intent.getAction().equals("e42ec2c6-8c99-4249-b99e-42b20ca22dbb")) {
                runnableDispatcher = new DeviceTask(this, 6);
            } else if (intent.getAction().equals("4d03da76-7001-40b2-a007-c3031ff18bba")) {
                runnableDispatcher = new DeviceTask(this, 7);
            } else if (intent.getAction().equals("4b98eb04-9c5c-4f22-bdb2-4a63165d48f6")) {
                // ServiceCommandTask index 15 is sent to the callback thread, while index 17 just
                // below goes to the pool.
                callbackRunnable = new ServiceCommandTask(this, intent, 15);
            } else if (intent.getAction().equals("d96bf359-490b-4034-8d93-4d27a0913ce3")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 17);
            } else if (intent.getAction().equals("4b24bdbb-d70f-45c0-8425-6b90cdd1816f")) {
                // ContextTask2 receives the context passed to this method rather than the intent.
                // This branch, index 4, uses the callback thread.
                callbackRunnable = new ContextTask2(this, context, 4);
            } else if (intent.getAction().equals("8c8554de-c26d-423e-a726-50ce35f82448")) {
                runnableDispatcher = new DeviceTask(this, 8);
            } else if (intent.getAction().equals(AppConstants.emptyStringY)) {
                // SimpleTask is built from its index alone, without this receiver or the intent.
                runnableDispatcher = new SimpleTask(11);
            } else if (intent.getAction().equals(AppConstants.emptyStringS0)) {
                runnableDispatcher = new DeviceTask(this, 9);
            } else if (intent.getAction().equals("20110552-fb03-4d00-9445-6ce327581993")) {
                runnableDispatcher = new DeviceTask(this, 10);
            } else if (intent.getAction().equals("efe88245-51f6-4e01-aefc-b43790fcd84f")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 18);
            } else if (intent.getAction().equals(AppConstants.stringU0)) {
                runnableDispatcher = new DeviceTask(this, 11);
            } else if (intent.getAction().equals("80f5c61b-4088-4cf0-b73e-aa198d8f2933")) {
                runnableDispatcher = new WorkoutServiceTask(this, intent, context, 5);
            } else if (intent.getAction().equals("1872046a-f570-474d-bc92-7eb92a692330")) {
                runnableDispatcher = new DeviceTask(this, 12);
            } else if (intent.getAction().equals("a24389ea-8304-47e8-a98c-297e257a9543")) {
                // DeviceTask index 14 is the only DeviceTask branch that uses the callback thread.
                callbackRunnable = new DeviceTask(this, 14);
            } else if (intent.getAction().equals("ef7bbed1-9618-49d4-9355-fb8132b5551a")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 19);
            } else if (intent.getAction().equals("199f1c71-201b-4416-9ee3-3143d217fe1e")) {
                runnableDispatcher = new DeviceTask(this, 15);
            } else if (intent.getAction().equals("3a77e6fd-55b8-4fcf-91be-c68ec57617e2")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 20);
            } else if (intent.getAction().equals("c76c9f65-1e7a-473b-84c7-cad3d338c765")) {
                runnableDispatcher = new DeviceTask(this, 16);
            } else if (intent.getAction().equals("0a0a2b5f-cfb3-4f5b-8e99-9d5f986d00ac")) {
                runnableDispatcher = new DeviceTask(this, 17);
            } else if (intent.getAction().equals("30b95bac-e1ae-422f-bb1c-aa0c783e22a0")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 21);
            } else if (intent.getAction().equals("2d91b314-a0b6-47e3-ba9f-672afaf076b4")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 22);
            } else if (intent.getAction().equals("b7649611-1040-4d7a-87da-f74b6cc32c4c")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 23);
            } else if (intent.getAction().equals("78e3e130-6554-44f9-ba18-599d217b23e5")) {
                runnableDispatcher = new WorkoutServiceTask(this, intent, context, 6);
            } else if (intent.getAction().equals("506b06ba-d11b-468d-8933-17dd8e0e589b")) {
                // Uses the DeviceTask constructor that takes the intent instead of an index.
                runnableDispatcher = new DeviceTask(this, intent);
            } else if (intent.getAction().equals("b510b092-10fd-424c-828c-7d2dfebed3d6")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 24);
            } else if (intent.getAction().equals("b4524645-cbeb-443b-baf7-77e2aa17bf02")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 25);
            } else if (intent.getAction().equals("0ca3e437-f277-4dca-bf64-1115d4f3f4e6")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 26);
            } else if (intent.getAction().equals("3e03d29c-f701-4738-8665-2883d16b58d4")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 27);
            } else if (intent.getAction().equals("e1404245-18e9-462d-8434-5bb13f6ef4ac")
                    || intent.getAction().equals("e60efbbd-90c9-4595-b941-7f022f66a8d3")) {
                // Two actions share this branch and task, so they are handled the same way from
                // here on.
                runnableDispatcher = new ServiceCommandTask(this, intent, 28);
            } else if (intent.getAction().equals("2666bb07-d535-4500-b528-700ffb0eab36")) {
                runnableDispatcher = new ServiceCommandTask(this, intent, 29);
            } else if (intent.getAction().equals("2ae815b5-d773-4a1e-8d70-8ec8557721d0")) {
                // BondTask receives the intent and an index of 0, 1 or 2, one per action in these
                // three branches.
                runnableDispatcher = new BondTask(this, intent, 0);
            } else if (intent.getAction().equals("0941dae2-4232-43e2-892f-98c94124cf8e")) {
                runnableDispatcher = new BondTask(this, intent, 1);
            } else if (intent.getAction().equals("d4586e7f-5f60-4052-9af7-f3fe682a242d")) {
                runnableDispatcher = new BondTask(this, intent, 2);
            } else if (intent.getAction().equals("a7cbd353-79b9-4dd7-ab92-431be2f27fdb")) {
                runnableDispatcher = new BandActionRunnable(this, 0);
            } else if (intent.getAction().equals("a0014b55-271c-4227-95f1-2930d4c0641d")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 0);
            } else if (intent.getAction().equals("ba9e1de4-242f-4866-be44-41d01e7db3b9")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 1);
            } else if (intent.getAction().equals("074a9d51-bac5-45f3-81c7-ebde74300502")) {
                runnableDispatcher = new BandActionRunnable(this, 1);
            } else if (intent.getAction().equals("b860f6bf-5ef4-4d93-9479-1461dc2e41ff")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 2);
            } else if (intent.getAction().equals("538ac622-143d-400d-8c45-96f9c75e84c7")) {
                runnableDispatcher = new BandActionRunnable(this, 2);
            } else if (intent.getAction().equals("0475675a-b207-4a89-9ebb-fe4a9660955a")) {
                runnableDispatcher = new BandActionRunnable(this, 3);
            } else if (intent.getAction().equals("b5825b3e-7fd0-4c2a-89b3-38dc583024b5")) {
                runnableDispatcher = new BandActionRunnable(this, 4);
            } else if (intent.getAction().equals("b780d33a-0fc3-401f-bfff-95943cfe9f66")) {
                runnableDispatcher = new BandActionRunnable(this, 5);
            } else if (intent.getAction().equals("995c5a9a-52c2-481e-a4e6-35417a5fc2a7")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 3);
            } else if (intent.getAction().equals("8e7b1312-54da-4994-96ef-cb3aa44efd41")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 5);
            } else if (intent.getAction().equals("e2264656-9d46-458b-9968-29c2b169a17a")) {
                runnableDispatcher = new BandActionRunnable(this, 6);
            } else if (intent.getAction().equals("2bc18c84-9bb1-44bf-bc1a-8628bf52342b")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 6);
            } else if (intent.getAction().equals("3274c811-0477-444d-be23-e8e7dae06ec4")) {
                runnableDispatcher = new BandActionRunnable(this, 7);
            } else if (intent.getAction().equals("a46fd16a-7a69-4b89-b078-8be710273db0")) {
                runnableDispatcher = new BandActionRunnable(this, 8);
            } else if (intent.getAction().equals("5a405229-b804-4997-8e20-38f99df54b61")) {
                // BandActionRunnable indices 9 and 10 go to the callback thread, while their
                // neighbours 8 and 11 go to the pool.
                callbackRunnable = new BandActionRunnable(this, 9);
            } else if (intent.getAction().equals("2ca92a35-8a87-44df-9557-079a0860d60d")) {
                callbackRunnable = new BandActionRunnable(this, 10);
            } else if (intent.getAction().equals("ebf80051-bb70-4fab-b4f8-544cd12f22ef")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 7);
            } else if (intent.getAction().equals("c7861a51-819e-4c92-8d1b-ca2d96575f2a")) {
                runnableDispatcher = new BandActionRunnable(this, 11);
            } else if (intent.getAction().equals(AppConstants.stringQ0)) {
                // ContextTask2 index 0 goes to the pool; only index 4 of this class goes to the
                // callback thread.
                runnableDispatcher = new ContextTask2(this, context, 0);
            } else if (intent.getAction().equals("fe8e2650-582e-451e-82d5-69ae928ddb9f")) {
                runnableDispatcher = new BandActionRunnable(this, 13);
            } else if (intent.getAction().equals("3919811e-e06f-43bc-8514-e2340b67d567")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 8);
            } else if (intent.getAction().equals("df0d5218-e29e-46ea-a064-757e8fb12a27")) {
                runnableDispatcher = new BandActionRunnable(this, 14);
            } else if (intent.getAction().equals("6af90c95-c351-45e0-85fe-d2e7ee1dd165")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 9);
            } else if (intent.getAction().equals("b20229fa-e5e0-4dd1-8fe2-57bd27265d1e")) {
                runnableDispatcher = new BandActionRunnable(this, 15);
            } else if (intent.getAction().equals("25177817-dfee-4a4b-90fc-6b6a003177aa")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 10);
            } else if (intent.getAction().equals("2ca00206-dd2f-4097-a9d0-3047beffd5ae")) {
                runnableDispatcher = new BandActionRunnable(this, 16);
            } else if (intent.getAction().equals("85deac33-7af1-4c99-8f1a-342f45962b4b")) {
                runnableDispatcher = new BandActionRunnable(this, 17);
            } else if (intent.getAction().equals("41e33e3b-e27b-43d0-a613-4ea278ea7635")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 11);
            } else if (intent.getAction().equals("46957bc2-96a0-4d53-9703-28e6f3ce67eb")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 12);
            } else if (intent.getAction().equals("c0d32135-a840-405e-b386-e6fba56a5704")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 13);
            } else if (intent.getAction().equals("6749afe9-d7a6-42dc-8ca1-a7b71c04a8c3")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 14);
            } else if (intent.getAction().equals("c57be1ef-fab7-4e24-8940-cc6da4ebb8c6")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 15);
            } else if (intent.getAction().equals("e8548d59-d580-4cb0-be53-6204fe2d1d65")) {
                runnableDispatcher = new ContextTask2(this, context, 1);
            } else if (intent.getAction().equals("da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4")) {
                runnableDispatcher = new BandActionRunnable(this, 19);
            } else if (intent.getAction().equals("44bab626-d864-4f39-982f-c458fcd3a854")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 16);
            } else if (intent.getAction().equals("a13743ed-3bed-4dc0-b8b1-6eba038f4606")) {
                runnableDispatcher = new BandActionRunnable(this, 20);
            } else if (intent.getAction().equals("8d055475-0959-4f27-9b1d-3539a2313c63")) {
                runnableDispatcher = new BandActionRunnable(this, 21);
            } else if (intent.getAction().equals("86f46e25-85cd-4766-9064-c1a73f9e4766")) {
                // BandActionRunnable index 22 goes to the callback thread.
                callbackRunnable = new BandActionRunnable(this, 22);
            } else if (intent.getAction().equals("5e99213c-085d-4359-bc2a-9337d6820748")) {
                runnableDispatcher = new BandActionRunnable(this, 23);
            } else if (intent.getAction().equals("432bc0bb-9b03-4085-8f52-c3d41116a985")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 17);
            } else if (intent.getAction().equals("eb01aa07-770b-4f1c-b945-88d9ceb72e7f")) {
                runnableDispatcher = new ContextTask2(this, context, 2);
            } else if (intent.getAction().equals("302ff3b3-953f-4a3c-8c3e-b8451f20fe53")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 18);
            } else if (intent.getAction().equals("fc53784d-e0be-463a-924d-bd6c1d8a11a3")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 19);
            } else if (intent.getAction().equals("1ac09986-e43c-4c48-b9e0-4fecfb63d74f")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 20);
            } else if (intent.getAction().equals("e7486945-fce9-4142-8f09-99920d3727c9")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 21);
            } else if (intent.getAction().equals("394e4c65-933e-4d60-abf9-71737d9f931f")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 22);
            } else if (intent.getAction().equals("9cc394ee-ccb5-46ce-bc08-11553ad57576")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 23);
            } else if (intent.getAction().equals("37042435-7106-479e-9583-b54dd3ae5308")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 24);
            } else if (intent.getAction().equals("5be6410e-82db-48b2-aea5-f1b398e2a136")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 25);
            } else if (intent.getAction().equals("d7779b53-b88c-49ad-a06d-7a61a4e32002")) {
                runnableDispatcher = new BandActionRunnable(this, 25);
            } else if (intent.getAction().equals("ca06705b-bdbb-4d83-af77-204241b72a4e")) {
                runnableDispatcher = new BandActionRunnable(this, 26);
            } else if (intent.getAction().equals("8c639ee0-9ca0-4405-a0fe-21865d5aea92")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 26);
            } else if (intent.getAction().equals("84dcd03d-a5ac-4204-99c6-e845f5b66854")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 27);
            } else if (intent.getAction().equals("69770de5-56ab-4402-9090-1716de993f06")) {
                runnableDispatcher = new BandActionRunnable(this, 27);
            } else if (intent.getAction().equals("da561deb-2ce6-4912-ba9a-7ff99f59e960")) {
                runnableDispatcher = new ReceiverTask2(this, intent, 28);
            } else if (intent.getAction().equals("3cf499d6-9a23-40b5-97c6-120e8aebcc5b")) {
                runnableDispatcher = new BandActionRunnable(this, 28);
            } else if (intent.getAction().equals("2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7")) {
                runnableDispatcher = new BandActionRunnable(this, 29);
            } else if (intent.getAction().equals("86cefea9-fc16-410d-8429-4833cc22d57e")) {
                runnableDispatcher = new CommandTask(this, 0);
            } else if (intent.getAction().equals("b37d740c-3e17-4571-b9ac-b68bd8463c6c")) {
                runnableDispatcher = new CommandTask(this, 1);
            } else if (intent.getAction().equals("da2c6f57-1b55-4480-91f8-260e5337d641")) {
                runnableDispatcher = new CommandTask(this, 2);
            } else if (intent.getAction().equals("3fdab696-6097-4f8a-86d8-9ed09baf0730")) {
                runnableDispatcher = new CommandTask(this, 3);
            } else if (intent.getAction().equals("46166f65-e183-4aae-9228-95d93da98722")) {
                runnableDispatcher = new CommandTask(this, 4);
            } else if (intent.getAction().equals("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e")) {
                runnableDispatcher = new IntentActionTask(this, intent, 0);
            } else if (intent.getAction().equals("05722ef6-3b6d-4593-a530-d6afd5256405")) {
                runnableDispatcher = new IntentActionTask(this, intent, 1);
            } else if (intent.getAction().equals("48e84641-8e20-4bee-a194-6255eb242897")) {
                // This branch submits its task straight to the pool instead of setting
                // runnableDispatcher. The shared submission at the end of the method then finds
                // both variables null and does nothing more.
                this.service.runOnPool(new CommandTask(this, 5));
            } else if (intent.getAction().equals("57914e43-3b97-4cca-a402-30dd1bd459dd")) {
                runnableDispatcher = new IntentActionTask(this, intent, 2);
            } else if (intent.getAction().equals("178f2106-1ffa-11e9-ab14-d663bd873d93")) {
                runnableDispatcher = new CommandTask(this, 6);
            } else if (intent.getAction().equals("6c88820d-54e9-4aaa-abfc-ee2c38a5da99")) {
                // Context comes before the intent here. Because Context and Intent are unrelated
                // types, this is a different WorkoutServiceTask constructor from the one used with
                // the intent first in the branches below.
                runnableDispatcher = new WorkoutServiceTask(this, context, intent, 0);
            } else if (intent.getAction().equals("b89d114d-c256-4c73-bafd-2fd1f0c3821b")) {
                runnableDispatcher = new WorkoutServiceTask(this, intent, context, 1);
            } else if (intent.getAction().equals("6d345e57-31af-4f2c-840b-a52a7e0151ba")) {
                runnableDispatcher = new WorkoutServiceTask(this, intent, context, 2);
            } else if (intent.getAction().equals("cffdd001-9c96-4da6-9e11-aa3949428eb4")) {
                runnableDispatcher = new IntentActionTask(this, intent, 3);
            } else if (intent.getAction().equals("b78af3cc-dda1-4db4-a8ba-e99af1c4c3c4")) {
                runnableDispatcher = new CommandTask(this, 8);
            } else if (intent.getAction().equals("e2cadd4c-959a-4a1b-914c-2a69aeb1bda7")) {
                runnableDispatcher = new IntentActionTask(this, intent, 4);
            } else if (intent.getAction().equals("3875218e-c02d-4475-9863-7bb567063ec7")) {
                runnableDispatcher = new IntentActionTask(this, intent, 5);
            } else if (intent.getAction().equals("cae25663-30a1-4a91-91d4-08bccc36d6a0")) {
                runnableDispatcher = new IntentActionTask(this, intent, 6);
            } else if (intent.getAction().equals("3d73c383-023a-448b-a451-30a04647fa2c")) {
                runnableDispatcher = new CommandTask(this, 9);
            } else if (intent.getAction().equals("672e40cb-6442-4e5e-ab6f-35e8385265c7")) {
                runnableDispatcher = new CommandTask(this, 10);
            } else if (intent.getAction().equals("c61ef6ec-0d47-4220-ae61-01e8ed80dc4a")) {
                runnableDispatcher = new CommandTask(this, 11);
            } else if (intent.getAction().equals("c9587312-6d97-452b-8b80-bc1792f503a1")) {
                runnableDispatcher = new CommandTask(this, 12);
            } else if (intent.getAction().equals("5d039bbc-af2a-455c-959d-0b72e3956f56")) {
                runnableDispatcher = new CommandTask(this, 13);
            } else if (intent.getAction().equals("2ffe092c-8f7f-45f5-afc7-9504aee6454f")) {
                runnableDispatcher = new IntentActionTask(this, intent, 8);
            } else if (intent.getAction().equals("f0949eaf-2293-4402-ad89-d6f0fbe198f2")) {
                runnableDispatcher = new CommandTask(this, 14);
            } else if (intent.getAction().equals("7cc44d07-5594-45dd-8636-5eaa1c054dd1")) {
                runnableDispatcher = new CommandTask(this, 15);
            } else if (intent.getAction().equals("4bd9980d-fe0e-48f7-9338-6ab2c008a881")) {
                runnableDispatcher = new CommandTask(this, 16);
            } else if (intent.getAction().equals("e049b395-5d46-4745-865f-9ce1454a81e6")) {
                runnableDispatcher = new IntentActionTask(this, intent, 9);
            } else if (intent.getAction().equals("012fd287-c26a-4402-9780-573d8cefd190")) {
                runnableDispatcher = new CommandTask(this, 17);
            } else if (intent.getAction().equals("3a7f8957-13dd-4b0a-a1ba-4ee72c68e919")) {
                runnableDispatcher = new IntentActionTask(this, intent, 10);
            } else if (intent.getAction().equals("f013a576-20ad-471b-85ff-0caee19c7081")) {
                runnableDispatcher = new CommandTask(this, 18);
            } else if (intent.getAction().equals("21159446-1bc4-4334-9708-a5c89eb34f2c")) {
                runnableDispatcher = new IntentActionTask(this, intent, 11);
            } else if (intent.getAction().equals("a5334a3f-4c3f-41da-94b9-43022b475a71")) {
                runnableDispatcher = new IntentActionTask(this, intent, 12);
            } else if (intent.getAction().equals("ecd4483c-5db0-44c8-bbee-bd8bcb22811d")) {
                runnableDispatcher = new CommandTask(this, 20);
            } else if (intent.getAction().equals("42d67a72-6ce0-4c9b-bbd6-f400120910a5")) {
                runnableDispatcher = new IntentActionTask(this, intent, 13);
            } else if (intent.getAction().equals("f5c6afcd-ad13-4376-9161-b4c242040859")) {
                runnableDispatcher = new CommandTask(this, 21);
            } else if (intent.getAction().equals("6eee4bc7-fa69-46e9-a2d4-2a85178be895")) {
                runnableDispatcher = new IntentActionTask(this, intent, 14);
            } else if (intent.getAction().equals("492c4b37-1968-4827-8b58-0bc202dd9eb5")) {
                runnableDispatcher = new IntentActionTask(this, intent, 15);
            } else if (intent.getAction().equals("39b4cd9f-aead-4195-81db-10f8d68425fe")) {
                runnableDispatcher = new CommandTask(this, 22);
            } else if (intent.getAction().equals("ad5622d5-3262-4327-84ec-1fc4a9ecfba0")) {
                runnableDispatcher = new IntentActionTask(this, intent, 16);
            } else if (intent.getAction().equals("047d7566-c676-45e0-82d9-db3a97bda99b")) {
                runnableDispatcher = new CommandTask(this, 23);
            } else if (intent.getAction().equals("5f8611f6-1284-4a62-95f8-ed4a50bbec68")) {
                runnableDispatcher = new IntentActionTask(this, intent, 17);
            } else if (intent.getAction().equals("44ee4cec-0b6e-42b7-9ed6-257e8744673e")) {
                runnableDispatcher = new CommandTask(this, 25);
            } else if (intent.getAction().equals("1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2")) {
                runnableDispatcher = new CommandTask(this, 26);
            } else if (intent.getAction().equals("891926e7-6522-41ef-bb17-2633a3f5f0da")) {
                runnableDispatcher = new CommandTask(this, 27);
            } else if (intent.getAction().equals("73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6")) {
                runnableDispatcher = new CommandTask(this, 28);
            } else if (intent.getAction().equals("28bf50b3-5bf3-4a7f-97ca-128c830804e4")) {
                runnableDispatcher = new CommandTask(this, 29);
            } else if (intent.getAction().equals("1051a7b6-52e7-4882-934f-523edd54059a")) {
                runnableDispatcher = new ServiceTask(this, 0);
            } else if (intent.getAction().equals("5c3ef9bc-0242-42c3-969f-9cf3ad509c1f")) {
                runnableDispatcher = new IntentActionTask(this, intent, 19);
            } else if (intent.getAction().equals("b22acfee-edc6-4bbc-82a7-d031f458b739")) {
                runnableDispatcher = new ServiceTask(this, 1);
            } else if (intent.getAction().equals("348f4da6-4e44-4893-9268-fe1da6e97f67")) {
                runnableDispatcher = new ServiceTask(this, 2);
            } else if (intent.getAction().equals("5ae2492a-3fc1-41aa-bc78-afaed68e155c")) {
                // The message extra uses the same key as the preferences parcelable read earlier,
                // but as a string. When the string is absent, the service's localized done string
                // is posted instead, so a message is posted whether or not the sender supplied
                // one.
                String stringExtra2 = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (stringExtra2 == null) {
                    stringExtra2 = this.service.getString(R.string.done);
                }
                // postMessage is called on the receiving thread, and this branch queues no task.
                this.service.postMessage(stringExtra2);
            } else if (intent.getAction().equals("com.mc.miband.stopWatchMode")) {
                // the stopwatch screen's band mode, stored as the older service stores it
                boolean status = intent.getBooleanExtra("enabled", false);
                // Written on the receiving thread without a task. A missing enabled extra reads as
                // false, so an intent without it turns the mode off.
                UserPreferences.getInstance(this.service.getApplicationContext()).setStopwatchMode(status);
            } else if (intent.getAction().equals("com.mc.miband.sleepAddNew")) {
                // a sleep added by hand on the sleep page, saved as the older service saves it
                runnableDispatcher = () -> SleepRepository.saveManualSleep(this.service.getApplicationContext(),
                        intent.getLongExtra("start", 0),
                        intent.getLongExtra("end", 0),
                        intent.getIntExtra("REMMinutes", 0),
                        intent.getIntExtra("NREMMinutes", 0),
                        intent.getIntExtra("awakeMinutes", 0), 0);
            } else if (intent.getAction().equals("2dc19233-078f-4f54-8fda-7559a2cb18a9")) {
                // The sleep branch above reads its extras inside the lambda, so they are read when
                // the pool runs it, not on receipt. Its missing times and minute counts default to
                // 0.
                runnableDispatcher = new IntentActionTask(this, intent, 20);
            } else if (intent.getAction().equals("4db19f04-0542-4e7f-a229-801b360f0a28")) {
                runnableDispatcher = new ServiceTask(this, 3);
            } else if (intent.getAction().equals("ce35fc4d-b361-4c67-8e0a-0f0957414070")) {
                runnableDispatcher = new IntentActionTask(this, intent, 22);
            } else if (intent.getAction().equals("274bd823-a42a-4df0-8607-3ca88dcd147d")) {
                runnableDispatcher = new IntentActionTask(this, intent, 23);
            } else if (intent.getAction().equals("1ab7b816-4d1d-4fa9-852c-f59a7acff368")
                    || intent.getAction().equals("1bff76ab-c6ce-4053-a576-9bc2e704e5b6")) {
                runnableDispatcher = new IntentActionTask(this, intent, 24);
            } else if (intent.getAction().equals("e5a94b59-6bd4-4a87-9f08-53bcb6c5246d")) {
                runnableDispatcher = new IntentActionTask(this, intent, 25);
            } else if (intent.getAction().equals("97a6410c-8769-4915-89dc-728bf7cd50ef")) {
                runnableDispatcher = new IntentActionTask(this, intent, 26);
            } else if (intent.getAction().equals("7d4b8f65-0f13-40c9-a358-4b5022ee24c4")) {
                runnableDispatcher = new IntentActionTask(this, intent, 27);
            } else if (intent.getAction().equals("ff935a3c-c140-4535-a284-521dbcc7991e")) {
                runnableDispatcher = new IntentActionTask(this, intent, 28);
            } else if (intent.getAction().equals("a8405c7c-e049-416c-89ae-51c1982b50aa")) {
                // This branch also passes the context before the intent, and unlike the other
                // WorkoutServiceTask branches it goes to the callback thread.
                callbackRunnable = new WorkoutServiceTask(this, context, intent, 3);
            } else if (intent.getAction().equals("5aa6b1fa-7604-4ec8-ba36-a54fbd842290")) {
                // ServiceTask index 4 goes to the callback thread.
                callbackRunnable = new ServiceTask(this, 4);
            } else if (intent.getAction().equals(AppConstants.stringF)) {
                runnableDispatcher = new ContextTask2(this, context, 3);
            } else if (intent.getAction().equals("429bd5f8-16c0-42a0-bbd9-d049bcd83e58")) {
                runnableDispatcher = new SimpleTask(10);
            } else if (intent.getAction().equals("17346cb6-3627-4b28-8a14-0ffbfa1a01e1")) {
                // TaskRunnable5 takes its index first, then the receiver and the intent, the same
                // argument order as TaskRunnable above.
                runnableDispatcher = new TaskRunnable5(4, this, intent);
            }
            // Submission happens once, after the chain. A callback-thread task takes precedence,
            // then the pool, with the worker chosen for the one action checked below. The
            // preferences, message and mode branches leave both variables null and end here with
            // nothing submitted.
            BaseService baseService = this.service;
            if (callbackRunnable != null) {
                baseService.runOnCallbackThread(callbackRunnable);
            } else if (runnableDispatcher != null) {
                // The literal is on the left, so the check cannot throw on the action. The string
                // must match the one tested in the branch that builds TaskRunnable.
                if ("543b7d4d-0464-48f4-80b2-82bf8ea9d613".equals(intent.getAction())) {
                    baseService.runOnWorker(runnableDispatcher);
                } else {
                    baseService.runOnPool(runnableDispatcher);
                }
            }
        }
    }

    /**
     * Each receiverId picks one case in the switch, and every case ends by returning, so one
     * handler runs per broadcast. The handlers hand most work to the service's executors, since
     * Android expects onReceive to return quickly. The work done directly is limited to preference
     * reads and writes, field updates, logging, and calls that start workout, reminder or intent
     * handling.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Shared by the cases below. Each case assigns it just before submitting, so no value
        // carries over from one case to another.
        Runnable runnableDispatcher;
        // A hidden action reads as "" in this build, so every receiver registered under one would
        // answer each of the others (and the snooze task sends one again: a loop). Only the main
        // receiver answers an empty action.
        if (this.receiverId < 6 && "".equals(intent.getAction())) {
            // The empty-string literal is on the left, so an intent with a null action does not
            // throw here. Such an intent goes on to the switch, where cases 0 to 3 and 5 do not
            // read the action before their own checks, and case 4 ignores it.
            return;
        }
        switch (this.receiverId) {
            // Work is deferred to the pool only when the intent is internal and a preferences
            // instance can be obtained. Otherwise the broadcast is dropped.
            case 0: {
                BaseService baseService = this.service;
                if (!CommonHelper.isExternalIntent(intent) && UserPreferences.getInstance(baseService.getApplicationContext()) != null) {
                    // DeferredTask gets index 6, this receiver, the intent and the context. Case 5
                    // uses the same class with index 7 and the preferences instance instead of the
                    // context.
                    runnableDispatcher = new DeferredTask(6, this, intent, context);
                    baseService.runOnPool(runnableDispatcher);
                    return;
                }
                return;
            }
            // Only internal intents are handled. A running workout is checked first: when a
            // workout session is on, it is stopped and the reminder manager is not touched. The
            // reminder is stopped only when no workout is running.
            case 1:
                if (!CommonHelper.isExternalIntent(intent)) {
                    UserPreferences userPreferences = UserPreferences.getInstance(this.service.getApplicationContext());
                    if (userPreferences.isWorkoutSession()) {
                        // The workout is stopped using the stored start time of the last workout,
                        // with true as the last argument. The call runs on the receiving thread,
                        // not on an executor.
                        WorkoutHelper.getInstance().sendWorkoutStop(this.service.getApplicationContext(), userPreferences.getLastWorkoutStart(), true);
                        return;
                    }
                    // ReminderManager.from is given the service's bleManager, and a null result is
                    // treated as nothing to stop.
                    ReminderManager reminderManager = ReminderManager.from(this.service.bleManager);
                    if (reminderManager != null) {
                        reminderManager.stop();
                        return;
                    }
                    return;
                }
                return;

            // Works like case 0 but submits RunnableDispatcher index 17, which receives neither
            // the intent nor the context.
            case 2: {
                BaseService baseService = this.service;
                if (!CommonHelper.isExternalIntent(intent) && UserPreferences.getInstance(baseService.getApplicationContext()) != null) {
                    runnableDispatcher = new RunnableDispatcher(this, 17);
                    baseService.runOnPool(runnableDispatcher);
                    return;
                }
                return;
            }

            // Only one action is acted on. Any other internal action leaves phoneLostRunnable null
            // and returns without effect.
            case 3: {
                BaseService baseService = this.service;
                if (!CommonHelper.isExternalIntent(intent)) {
                    Runnable phoneLostRunnable = null;
                    if (intent.getAction().equals("d642459a-5576-4f76-8a4f-193cd113739e")) {
                        UserPreferences instance = UserPreferences.getInstance(baseService.getApplicationContext());
                        // The stored minutes are zeroed before the internal intent is sent and
                        // before the task is queued, so any code that reads the preference after
                        // this line sees 0.
                        instance.setPhoneLostMinutes(0);
                        // The internal intent carries a type and a phoneLostMinutes value of 0 in
                        // its extras. It is handed to the service's own dispatchIntentToSelf on
                        // the receiving thread.
                        Intent phoneLostIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                        phoneLostIntent.putExtra("type", "fb0380e9-fe4f-4ac3-9f16-62761fa4ecae");
                        phoneLostIntent.putExtra("phoneLostMinutes", 0);
                        baseService.dispatchIntentToSelf(phoneLostIntent);
                        // RunnableDispatcher index 18 is queued on the pool only after the intent
                        // has been dispatched.
                        phoneLostRunnable = new RunnableDispatcher(this, 18);
                    }
                    if (phoneLostRunnable != null) {
                        baseService.runOnPool(phoneLostRunnable);
                        return;
                    }
                    return;
                }
                return;
            }
            // Bluetooth events are split by action. Adapter state changes go to the callback
            // thread; a connection is handled only for the stored device; a bond change is handled
            // when the event names a device; any other action goes to fixedExecutor. Unlike cases
            // 0 to 3, no external-intent check is made, and a null action is ignored.
            case 4: {
                BaseService baseService = this.service;
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                        // The whole intent is passed to DispatchRunnable9 with index 15, so the
                        // adapter state extras reach the task unread.
                        runnableDispatcher = new DispatchRunnable9(15, this, intent);
                        baseService.runOnCallbackThread(runnableDispatcher);
                    } else if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                        // The device extra may be absent. Without it, nothing is queued.
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (bluetoothDevice != null) {
                            String deviceMAC = bluetoothDevice.getAddress();
                            // The comparison with equals is case-sensitive, so an address that
                            // differs from the stored one only in letter case does not match.
                            // Android reports Bluetooth addresses in upper case, and the stored
                            // address is read through its upper-case getter. Connections from any
                            // other device are ignored.
                            if (deviceMAC != null &&
                                    UserPreferences.getInstance(baseService.getApplicationContext()).getMiBandMacUpper().equals(deviceMAC)) {
                                // Only the address string is passed on, with index 16, not the
                                // device object or the intent.
                                runnableDispatcher = new DispatchRunnable9(16, this, deviceMAC);
                                baseService.runOnCallbackThread(runnableDispatcher);
                            }
                        }
                    } else if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (bluetoothDevice != null) {
                            // Both states default to -1 when their extra is missing. That value is
                            // outside the BluetoothDevice bond-state constants, so a missing state
                            // cannot be mistaken for a real one.
                            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                            int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                            // TaskRunnable4 receives the new state before the previous one, then
                            // index 4, this receiver and the device.
                            runnableDispatcher = new TaskRunnable4(bondState, previousBondState, 4, this, bluetoothDevice);
                            baseService.runOnCallbackThread(runnableDispatcher);
                        }
                    } else {
                        // Other actions go straight to fixedExecutor rather than through a service
                        // helper. A RejectedExecutionException is caught, so an executor that
                        // refuses the task does not make onReceive throw; the context is passed
                        // along with the action and the intent.
                        runnableDispatcher = new DispatchTask(this, action, intent, context, 2);
                        try {
                            baseService.fixedExecutor.execute(runnableDispatcher);
                        } catch (RejectedExecutionException rejectedExecutionException) {
                            // Executor no longer accepts tasks; the broadcast is dropped
                        }
                    }
                }
                return;
            }
            // The disable flag is read on each broadcast. When it is set, the session state on
            // bleManager is cleared and nothing is queued. Otherwise the intent may be logged and
            // is then handed to a background task. No external-intent check is made here.
            case 5: {
                UserPreferences instance = UserPreferences.getInstance(this.service.getApplicationContext());
                if (instance.isSleepAsAndroidDisable()) {
                    if (this.service.bleManager != null) {
                        // Both fields of the shared state object are cleared together on the
                        // receiving thread, so enabled is false whenever session is set to null
                        // here. Nothing changes when bleManager is null.
                        ServiceState serviceState = this.service.bleManager.serviceState;
                        serviceState.enabled = false;
                        serviceState.session = null;
                    }
                } else {
                    // When notify logging is enabled, the intent is rendered with
                    // CommonHelper.toDebugString and logged under a fixed tag. This happens before
                    // the task is queued.
                    if (instance.isEnableNotifyLog()) {
                        Analytics.log(context, "2b3668a3-de2b", CommonHelper.toDebugString(intent));
                    }
                    BaseService baseService = this.service;
                    // The preferences instance already read in this case is passed to the task, so
                    // the task receives the same object whose flags were just checked. The task
                    // runs through runInBackground rather than runOnPool.
                    runnableDispatcher = new DeferredTask(7, this, intent, instance);
                    baseService.runInBackground(runnableDispatcher);
                }
                return;
            }
            // Every receiverId outside 0 to 5 lands here. For ids below 0 the empty-action check
            // above has already run.
            default:
                handleAction(context, intent);
                return;
        }
    }
}

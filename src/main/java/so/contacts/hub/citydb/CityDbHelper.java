/*
 * Opens the app's single SQLite file and hands out one lazily built data-access object per table
 * group, each sharing this helper. getInstance keeps one helper per process, bound to the
 * application context. Each getter builds its object on the first call, under the helper's lock,
 * and later calls return that same object. When the file is first created, onCreate runs every
 * table's CREATE statement in one pass.
 */
package so.contacts.hub.citydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import so.contacts.hub.city.CityRepository;
import so.contacts.hub.db.UserHabitDao;
import so.contacts.hub.msgcenter.MessageDao;
import so.contacts.hub.msgcenter.OrderDao;

/**
 * The app's local database: the CMS tables, the traffic-offence cities, the user's vouchers and
 * habits.
 */
public class CityDbHelper extends SQLiteOpenHelper {

    /**
     * File name and schema version passed to SQLiteOpenHelper; on existing installs, the framework
     * calls onUpgrade only when this version is raised.
     */
    private static final String DB_NAME = "city.db";
    private static final int DB_VERSION = 1;

    /**
     * Process-wide singleton, guarded by the class lock in getInstance.
     */
    private static CityDbHelper instance;

    private CmsDataDao cmsDataDao;
    private VoucherDao voucherDao;
    private UserHabitDao userHabitDao;
    private ActiveEggDao activeEggDao;
    private PersonalInfoStore personalInfoStore;
    private CityRepository cityRepository;
    private GameRechargeDao gameRechargeDao;
    private ViolationCityDao violationCityDao;

    private CityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Uses the application context, so the singleton does not keep alive an activity that passed
     * itself in.
     */
    public static synchronized CityDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each getter is synchronized on this helper, so two threads asking at once still get one
     * shared object.
     */
    public synchronized CmsDataDao getCmsDataDao() {
        if (cmsDataDao == null) {
            cmsDataDao = new CmsDataDao(this);
        }
        return cmsDataDao;
    }

    public synchronized VoucherDao getVoucherDao() {
        if (voucherDao == null) {
            voucherDao = new VoucherDao(this);
        }
        return voucherDao;
    }

    public synchronized UserHabitDao getUserHabitDao() {
        if (userHabitDao == null) {
            userHabitDao = new UserHabitDao(this);
        }
        return userHabitDao;
    }

    public synchronized ActiveEggDao getActiveEggDao() {
        if (activeEggDao == null) {
            activeEggDao = new ActiveEggDao(this);
        }
        return activeEggDao;
    }

    public synchronized GameRechargeDao getGameRechargeDao() {
        if (gameRechargeDao == null) {
            gameRechargeDao = new GameRechargeDao(this);
        }
        return gameRechargeDao;
    }

    public synchronized ViolationCityDao getViolationCityTable() {
        if (violationCityDao == null) {
            violationCityDao = new ViolationCityDao(this);
        }
        return violationCityDao;
    }

    public synchronized PersonalInfoStore getPersonalInfoStore() {
        if (personalInfoStore == null) {
            personalInfoStore = new PersonalInfoStore(this);
        }
        return personalInfoStore;
    }

    /**
     * Unlike the other getters, this one builds its repository without this helper.
     */
    public synchronized CityRepository getCityRepository() {
        if (cityRepository == null) {
            cityRepository = new CityRepository();
        }
        return cityRepository;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables go into the one file at version 1; each statement comes from the class that
        // owns the table, so its column list sits beside the code that reads it.
        db.execSQL(CmsDataDao.createAdDataTable());
        db.execSQL(CmsDataDao.createCommonServicesTable());
        db.execSQL(CmsDataDao.createContentConfigTable());
        db.execSQL(CmsDataDao.createOperateDataTable());
        db.execSQL(CmsDataDao.createCouponDataTable());
        db.execSQL(CmsDataDao.createCategoryServicesTable());
        db.execSQL(CmsDataDao.createUserCommonServicesTable());
        db.execSQL(CmsDataDao.createServiceTable());
        db.execSQL(ViolationCityDao.createTableSql());
        db.execSQL(VoucherDao.createTableSql());
        db.execSQL(UserHabitDao.createTableSql());
        db.execSQL(ActiveEggDao.createTableSql());
        db.execSQL(OrderDao.createTableSql());
        db.execSQL(MessageDao.createTableSql());
        db.execSQL(PersonalInfoStore.createTableSql());
        db.execSQL(GameRechargeDao.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

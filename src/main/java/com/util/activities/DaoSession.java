/*
 * Holds one DAO per table for a single unit of work over the shared database. The constructor
 * takes the DaoConfig templates built by DaoMaster and clones each one, so this session gets its
 * own identity scope of the given type. It builds each DAO on its clone and registers it under its
 * entity class, which lets the base class's generic methods route an entity to its DAO. clear
 * empties every identity-scope cache, and the getters hand out DAOs that stay fixed for the
 * session's life.
 */
package com.util.activities;

import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.flight.city.Airport;
import com.jaldavan.flight.city.AirportDao;
import com.jaldavan.flight.city.FlightCity;
import com.jaldavan.flight.city.FlightCityDao;
import com.jaldavan.train.city.TrainCity;
import com.jaldavan.train.city.TrainCityDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are configs cloned for this session alone. Their identity scopes are the caches that
     * clear empties.
     */
    private final DaoConfig fJ_CityDaoConfig;
    private final DaoConfig fJ_Hos_CityDaoConfig;
    private final DaoConfig house_CityDaoConfig;
    private final DaoConfig house_Hos_CityDaoConfig;
    private final DaoConfig train_CityDaoConfig;
    private final DaoConfig flightCityDaoConfig;
    private final DaoConfig airportDaoConfig;
    private final DaoConfig his_Search_CityDaoConfig;
    private final DaoConfig diDi_City_Car_TypeDaoConfig;
    private final DaoConfig diDi_End_AddressDaoConfig;
    private final DaoConfig diDi_Buy_Bus_PeopleDaoConfig;
    private final DaoConfig posterDaoConfig;

    /**
     * Built once in the constructor; every caller of a getter gets these same instances.
     */
    private final FJ_CityDao fJ_CityDao;
    private final FJ_Hos_CityDao fJ_Hos_CityDao;
    private final House_CityDao house_CityDao;
    private final House_Hos_CityDao house_Hos_CityDao;
    private final TrainCityDao train_CityDao;
    private final His_Search_CityDao his_Search_CityDao;
    private final DiDi_City_Car_TypeDao diDi_City_Car_TypeDao;
    private final DiDi_End_AddressDao diDi_End_AddressDao;
    private final DiDi_Buy_Bus_PeopleDao diDi_Buy_Bus_PeopleDao;
    private final PosterDao posterDao;


    private final FlightCityDao flightCityDao;
    private final AirportDao airportDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes, as DaoMaster's
     * constructor registers them. If one is missing, get returns null and the clone call on it
     * throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone before initIdentityScope, so the scope is set on this session's copy and not on
        // the template that later sessions also clone. Two sessions therefore never share a cache,
        // and each can use a different scope type.
        fJ_CityDaoConfig = daoConfigMap.get(FJ_CityDao.class).clone();
        fJ_CityDaoConfig.initIdentityScope(type);

        fJ_Hos_CityDaoConfig = daoConfigMap.get(FJ_Hos_CityDao.class).clone();
        fJ_Hos_CityDaoConfig.initIdentityScope(type);

        house_CityDaoConfig = daoConfigMap.get(House_CityDao.class).clone();
        house_CityDaoConfig.initIdentityScope(type);

        house_Hos_CityDaoConfig = daoConfigMap.get(House_Hos_CityDao.class).clone();
        house_Hos_CityDaoConfig.initIdentityScope(type);

        train_CityDaoConfig = daoConfigMap.get(TrainCityDao.class).clone();
        train_CityDaoConfig.initIdentityScope(type);

        his_Search_CityDaoConfig = daoConfigMap.get(His_Search_CityDao.class).clone();
        his_Search_CityDaoConfig.initIdentityScope(type);

        diDi_City_Car_TypeDaoConfig = daoConfigMap.get(DiDi_City_Car_TypeDao.class).clone();
        diDi_City_Car_TypeDaoConfig.initIdentityScope(type);

        diDi_End_AddressDaoConfig = daoConfigMap.get(DiDi_End_AddressDao.class).clone();
        diDi_End_AddressDaoConfig.initIdentityScope(type);

        diDi_Buy_Bus_PeopleDaoConfig = daoConfigMap.get(DiDi_Buy_Bus_PeopleDao.class).clone();
        diDi_Buy_Bus_PeopleDaoConfig.initIdentityScope(type);

        posterDaoConfig = daoConfigMap.get(PosterDao.class).clone();
        posterDaoConfig.initIdentityScope(type);


        // Each DAO receives its own cloned config plus this session as its owner. The configs must
        // therefore be fully set up before this block runs.
        fJ_CityDao = new FJ_CityDao(fJ_CityDaoConfig, this);
        fJ_Hos_CityDao = new FJ_Hos_CityDao(fJ_Hos_CityDaoConfig, this);
        house_CityDao = new House_CityDao(house_CityDaoConfig, this);
        house_Hos_CityDao = new House_Hos_CityDao(house_Hos_CityDaoConfig, this);
        train_CityDao = new TrainCityDao(train_CityDaoConfig, this);
        his_Search_CityDao = new His_Search_CityDao(his_Search_CityDaoConfig, this);
        diDi_City_Car_TypeDao = new DiDi_City_Car_TypeDao(diDi_City_Car_TypeDaoConfig, this);
        diDi_End_AddressDao = new DiDi_End_AddressDao(diDi_End_AddressDaoConfig, this);
        diDi_Buy_Bus_PeopleDao = new DiDi_Buy_Bus_PeopleDao(diDi_Buy_Bus_PeopleDaoConfig, this);
        posterDao = new PosterDao(posterDaoConfig, this);

        // registerDao maps the entity class to its DAO. This is how base-class calls such as
        // insert(entity) or load(Class, key) find the right table. An entity class missing here
        // cannot be used through those generic calls.
        registerDao(FJ_City.class, fJ_CityDao);
        registerDao(FJ_Hos_City.class, fJ_Hos_CityDao);
        registerDao(House_City.class, house_CityDao);
        registerDao(House_Hos_City.class, house_Hos_CityDao);
        registerDao(TrainCity.class, train_CityDao);
        registerDao(His_Search_City.class, his_Search_CityDao);
        registerDao(DiDi_City_Car_Type.class, diDi_City_Car_TypeDao);
        registerDao(DiDi_End_Address.class, diDi_End_AddressDao);
        registerDao(DiDi_Buy_Bus_People.class, diDi_Buy_Bus_PeopleDao);
        registerDao(Poster.class, posterDao);

        // Flight city and airport go through the same clone, scope, build and register steps, one
        // table at a time.
        flightCityDaoConfig = daoConfigMap.get(FlightCityDao.class).clone();
        flightCityDaoConfig.initIdentityScope(type);
        flightCityDao = new FlightCityDao(flightCityDaoConfig, this);
        registerDao(FlightCity.class, flightCityDao);

        airportDaoConfig = daoConfigMap.get(AirportDao.class).clone();
        airportDaoConfig.initIdentityScope(type);
        airportDao = new AirportDao(airportDaoConfig, this);
        registerDao(Airport.class, airportDao);

    }

    /**
     * Empties only the in-memory caches; rows in the database stay. The next load builds fresh
     * objects, so entities held from before this call are no longer the ones the session hands
     * back.
     */
    public void clear() {
        fJ_CityDaoConfig.getIdentityScope().clear();
        fJ_Hos_CityDaoConfig.getIdentityScope().clear();
        house_CityDaoConfig.getIdentityScope().clear();
        house_Hos_CityDaoConfig.getIdentityScope().clear();
        train_CityDaoConfig.getIdentityScope().clear();
        his_Search_CityDaoConfig.getIdentityScope().clear();
        diDi_City_Car_TypeDaoConfig.getIdentityScope().clear();
        diDi_End_AddressDaoConfig.getIdentityScope().clear();
        diDi_Buy_Bus_PeopleDaoConfig.getIdentityScope().clear();
        posterDaoConfig.getIdentityScope().clear();
        flightCityDaoConfig.getIdentityScope().clear();
        airportDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance on every call, so callers may keep the reference
     * for as long as the session lives.
     */
    public AirportDao getAirportDao() {
        return airportDao;
    }

    public DiDi_Buy_Bus_PeopleDao getDiDi_Buy_Bus_PeopleDao() {
        return diDi_Buy_Bus_PeopleDao;
    }

    public DiDi_City_Car_TypeDao getDiDi_City_Car_TypeDao() {
        return diDi_City_Car_TypeDao;
    }

    public DiDi_End_AddressDao getDiDi_End_AddressDao() {
        return diDi_End_AddressDao;
    }

    public FJ_CityDao getFJ_CityDao() {
        return fJ_CityDao;
    }

    public FJ_Hos_CityDao getFJ_Hos_CityDao() {
        return fJ_Hos_CityDao;
    }

    public FlightCityDao getFlightCityDao() {
        return flightCityDao;
    }

    public His_Search_CityDao getHis_Search_CityDao() {
        return his_Search_CityDao;
    }

    public House_CityDao getHouse_CityDao() {
        return house_CityDao;
    }

    public House_Hos_CityDao getHouse_Hos_CityDao() {
        return house_Hos_CityDao;
    }

    public PosterDao getPosterDao() {
        return posterDao;
    }

    /**
     * The method name keeps the field's underscore even though the returned type is TrainCityDao.
     */
    public TrainCityDao getTrain_CityDao() {
        return train_CityDao;
    }
}

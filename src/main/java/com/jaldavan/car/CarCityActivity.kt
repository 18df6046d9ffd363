/*
 * Runs a two-step picker where the user chooses a city and then searches for an address in it; the
 * picked address is returned as the activity result. City data arrives through
 * CarPubViewModel.cityLiveData and is merged into the local CityDao. It is then flattened into
 * multipleCities: a history row, a hot row and a letter-index row, followed by a header row and a
 * city-grid row for each letter. The nested adapters report taps through EventBus events, and the
 * @Subscribe methods handle these on the main thread only between onStart and onStop. Address
 * typing is debounced through handler and searchSeq, and results come back through
 * poiSearchLiveData. City history and address history are stored as JSON in MMKV.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.createHighlightText
import com.daldavel.commonlib.ext.createNetworkViewWithReload
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.isNullOrBlank
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.global.GlobleHandler
import com.jaldavan.activities.R
import com.jaldavan.car.adapter.CarCityAdapter
import com.jaldavan.car.adapter.CarHistoryAdapter
import com.jaldavan.car.adapter.CarWordAdapter
import com.jaldavan.car.bean.CarHistoryAddress
import com.jaldavan.car.bean.HisToryCityS
import com.jaldavan.car.bean.HistoryCity
import com.jaldavan.car.db.City
import com.jaldavan.car.db.CityDao
import com.jaldavan.car.model.CarCity
import com.jaldavan.car.model.Citys
import com.jaldavan.car.model.MultipleCarCity
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.search.CityEntry
import com.jaldavan.car.search.CityHolder
import com.jaldavan.car.search.PoiSearchHolder
import com.jaldavan.car.search.WordHolder
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.jaldavan.utils.PinyinUtils
import com.jaldavan.widget.MyLetterListCarView
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarCityActivity : BaseVMActivity() {
    /**
     * Rows for CarAllAdapter. Index 0 is history, 1 is hot cities and 2 is the letter index; for
     * the i-th letter, 2i+3 is its header and 2i+4 is its city grid. The cityLiveData observer
     * adds rows without clearing the list first.
     */
    var multipleCities = arrayListOf<MultipleCarCity>()
    /**
     * All cities from the local database, sorted by charword in the cityLiveData observer; the
     * et_city watcher searches this list in memory.
     */
    private var allCities = arrayListOf<City>()
    /**
     * Matches for the current et_city text; it is cleared and refilled on each keystroke.
     */
    private var queryResults = arrayListOf<City>()
    var historyCities = arrayListOf<HistoryCity>()
    private var queryCityAdapter: QueryCityAdapter? = null
    var allCityAdapter: CarAllAdapter? = null
    var wordList = arrayListOf<String>()
    /**
     * Maps a letter, or one of the three fixed section keys, to its row index in multipleCities;
     * onEventWord and LetterTouchListener read it to scroll.
     */
    var wordMap = hashMapOf<String, Int>()
    /**
     * Distinct letters joined by "-". The string goes into the index row, and CarAllAdapter splits
     * it on "-" again.
     */
    var wordString = StringBuffer()
    /**
     * Previous city's letter during grouping. A letter is added to wordList only when it differs
     * from the one before, so grouping depends on allCities being sorted first.
     */
    var currentCharword: String = ""
    var cityDao = CityDao(this)
    var mGson = Gson()
    private lateinit var carPubViewModel: CarPubViewModel
    /**
     * Stored sync stamp read from MMKV and passed to loadCities; the observer writes the
     * response's stamp back when it differs.
     */
    var updateTime = ""
    /**
     * Current city; an empty value makes POI searches fall back to the fixed default city string.
     */
    var cityName = ""
    var selectedCity: City? = null
    var scrolling = false

    /**
     * Backing list shared with addressAdapter; applyRefreshListStatus fills it in place, so the
     * adapter never needs rebinding.
     */
    private var addressResults = mutableListOf<PoiSearchModel>()

    private var addressAdapter: AddressAdapter? = null
    /**
     * Delivers the delayed search messages to the action set in initViewModels.
     */
    private val handler = GlobleHandler(this)

    /**
     * Debounce counter. Every address keystroke increments it and stamps the message's what, and
     * the handler action searches only when what still equals it. Typing "ab" quickly sends what=1
     * and what=2; when message 1 arrives searchSeq is already 2, so only "ab" is searched.
     */
    private var searchSeq = 0
    /**
     * Query text of the latest debounced search, also used as the highlight keyword in
     * AddressAdapter.
     */
    var locationCity = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_car_city_new
    }

    /**
     * Wires the switch between city-search mode (et_city and ll_down_query_city shown) and
     * address-search mode (ll_down_query_address shown), then binds the address list, address
     * history and letter sidebar.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData(savedInstanceState: Bundle?) {
        // Tapping the city area enters city-search mode and hides the tap target itself.
        findViewById<LinearLayout>(R.id.ll_quety_city).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_down_query_address).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_city).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_quety_city).visibility = View.GONE
        }
        // Address mode is refused while et_city is still visible, which means no city has been
        // chosen yet; otherwise the address text is reset as the mode switches.
        findViewById<LinearLayout>(R.id.ll_query_address).setOnClickListener {
            if (findViewById<EditText>(R.id.et_city).visibility == View.VISIBLE) {
                showToast(this, "请选择城市")
                return@setOnClickListener
            }

            findViewById<LinearLayout>(R.id.ll_down_query_address).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_quety_city).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_city).visibility = View.GONE
            findViewById<EditText>(R.id.et_address).setText("")
        }
        // Focusing the address field while city search is open shows a toast and pulls focus back
        // to et_city. Otherwise stale city matches are cleared and the address panel is shown.
        findViewById<EditText>(R.id.et_address).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (findViewById<EditText>(R.id.et_city).visibility == View.VISIBLE) {
                    showToast(this, "请选择城市")
                    findViewById<EditText>(R.id.et_city).isFocusable = true
                    findViewById<EditText>(R.id.et_city).isFocusableInTouchMode = true
                    findViewById<EditText>(R.id.et_city).requestFocus()
                    findViewById<EditText>(R.id.et_city).findFocus()

                } else {
                    queryResults.clear()
                    queryCityAdapter?.setNewData(queryResults)
                    queryCityAdapter?.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.ll_down_query_address).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_quety_city).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_city).visibility = View.GONE
                }
            }
        }
        findViewById<EditText>(R.id.et_address).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text clears results and hides the delete button and the no-match panel.
            // Non-empty text shows recycler_address instead of recycler_his_address and schedules
            // a search 500 ms later.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_del).visibility = View.GONE
                    addressResults.clear()
                    addressAdapter?.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.GONE

                } else {
                    if (s!!.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_del).visibility = View.GONE
                    }
                    findViewById<RecyclerView>(R.id.recycler_his_address).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_address).visibility = View.VISIBLE


                    searchSeq++
                    val message = Message.obtain()
                    message.obj = s.toString()
                    message.what = searchSeq
                    handler.sendMessageDelayed(message, 500)

                }
            }
        })


        // setText("") also fires the watcher's empty branch, so the clearing happens through both
        // paths.
        findViewById<LinearLayout>(R.id.ll_del).setOnClickListener {
            findViewById<EditText>(R.id.et_address).setText("")
            findViewById<LinearLayout>(R.id.ll_del).visibility = View.GONE
            addressResults.clear()
            addressAdapter?.notifyDataSetChanged()
            findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_city).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty city text brings back the city panel. Any other text runs an in-memory search
            // and shows the matches in recycler_his_address.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_down_query_address).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ll_down_query_city).visibility =
                        View.VISIBLE
                } else {
                    queryResults.clear()
                    findViewById<LinearLayout>(R.id.ll_down_query_address).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_querying).visibility = View.GONE
                    // Chinese input matches any city whose name contains the text. Other input
                    // must equal the lowercased jianpin exactly, and only if nothing matches is
                    // the database queried by pinyin. For example, "bj" matches a city whose
                    // jianpin is "bj", while "bei" with no jianpin match falls back to
                    // queryByPinyin("bei").
                    if (PinyinUtils.isChinese(s.toString())) {
                        for (city in allCities) {
                            if (city.cityName.contains(s.toString())) {
                                queryResults.add(city)
                            }
                        }
                    } else {
                        for (city in allCities) {
                            if (city.jianpin == s.toString().toLowerCase()) {
                                queryResults.add(city)
                            }
                        }
                        if (queryResults.size == 0) {
                            queryResults.addAll(cityDao.queryByPinyin(s.toString().toLowerCase()))
                        }
                    }
                    // With no match, ll_no_find shows and echoes the typed text. With matches, a
                    // new QueryCityAdapter replaces whatever recycler_his_address held, including
                    // the address history set by loadHistoryAddress.
                    if (queryResults.size == 0) {
                        findViewById<LinearLayout>(R.id.ll_querying).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_find).text = s.toString()
                        queryCityAdapter?.notifyDataSetChanged()

                    } else {
                        findViewById<RecyclerView>(R.id.recycler_his_address).visibility =
                            View.VISIBLE
                        findViewById<RecyclerView>(R.id.recycler_address).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.GONE
                        queryCityAdapter = QueryCityAdapter(queryResults)
                        findViewById<RecyclerView>(R.id.recycler_his_address).layoutManager =
                            LinearLayoutManager(this@CarCityActivity)
                        findViewById<RecyclerView>(R.id.recycler_his_address).adapter =
                            queryCityAdapter
                        queryCityAdapter?.notifyDataSetChanged()

                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_all_city).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Marks the city list as scrolling once the user drags it or it settles from a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 标记列表正在滚动
                    scrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrolling) {
                    return
                }

            }
        })
        // Bound once to addressResults; later searches mutate that same list and only notify.
        addressAdapter = AddressAdapter(addressResults)
        findViewById<RecyclerView>(R.id.recycler_address).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_address).adapter = addressAdapter
        addressAdapter?.notifyDataSetChanged()
        // Fills recycler_his_address with saved addresses before any search runs.
        loadHistoryAddress()

        findViewById<MyLetterListCarView>(R.id.MyLetterListView01).setOnTouchingLetterChangedListener(
            LetterTouchListener()
        )
    }

    /**
     * Reads the cityName and title extras. A title containing the drop-off keyword gets the
     * destination hint and any other title gets the pickup hint.
     */
    override fun initView(savedInstanceState: Bundle?) {
        cityName = intent.getStringExtra("cityName")
        var title = intent.getStringExtra("title")
        if (cityName == "") {
            findViewById<TextView>(R.id.tv_city_name).text = "北京"
        } else {
            findViewById<TextView>(R.id.tv_city_name).text = cityName
        }
        if (title.contains("下车")) {
            findViewById<EditText>(R.id.et_address).hint = "您要去哪儿"
        } else {
            findViewById<EditText>(R.id.et_address).hint = "您在哪儿上车"
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Creates the view model and starts the city load with the stored stamp. It then installs the
     * debounce action and the observers for POI results and city data.
     */
    override fun initViewModels() {
        carPubViewModel =
            ViewModelProviders.of(this).get(
                CarPubViewModel::class.java
            )
        updateTime = MMKV.defaultMMKV()!!.getString("updateTime", "")!!
        carPubViewModel.loadCities(updateTime)
        // Resetting pageNum to 1 makes every new query start from the first page instead of
        // continuing the previous query's paging.
        handler.action = {
            if (it.what == searchSeq) {
                locationCity = it.obj as String
                carPubViewModel.pageNum = 1
                if (cityName == "")
                    carPubViewModel.searchPoi(locationCity, "北京")
                else carPubViewModel.searchPoi(locationCity, cityName)
            }
        }
        // applyRefreshListStatus takes three callbacks: a full refresh, a range insert at
        // firstInsert of size items, and a status code. If the address field has been emptied by
        // the time results arrive, the results are discarded.
        carPubViewModel.poiSearchLiveData.observe(this, Observer {
            if (it == null) return@Observer

            applyRefreshListStatus(addressResults, it, {
                if (findViewById<EditText>(R.id.et_address).text.isNotEmpty()) {
                    addressAdapter?.keyword = locationCity
                    addressAdapter?.notifyDataSetChanged()
                } else {
                    addressResults.clear()
                    addressAdapter?.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.GONE
                }

            }, { firstInsert, size ->
                if (findViewById<EditText>(R.id.et_address).text.isNotEmpty()) {
                    addressAdapter?.keyword = locationCity
                    addressAdapter?.notifyItemRangeInserted(firstInsert, size)
                } else {
                    addressResults.clear()
                    addressAdapter?.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.ll_no_find).visibility = View.GONE
                }
            }, {
                // Code 1 shows an empty view: plain when the view model has no search content,
                // highlighted with that content otherwise. Code 2 shows a network view whose
                // reload searches page 1 again.
                when (it) {
                    1 -> {
                        val content = carPubViewModel.searchInputContent
                        if (content.isNullOrEmpty()) {
                            addressAdapter?.setEmptyView(createEmptyView(this))
                        } else {
                            if (findViewById<EditText>(R.id.et_address).text.isNotEmpty()) {
                                addressAdapter?.setEmptyView(
                                    createHighlightText(this, inputContent = content).apply {
                                        setPadding(0, dpToPx(8), 0, 0)
                                    })
                            }

                        }
                    }
                    2 -> {
                        addressAdapter?.setEmptyView(createNetworkViewWithReload(this, {
                            carPubViewModel.pageNum = 1
                            carPubViewModel.searchPoi(null, if (cityName == "") "北京" else cityName)
                        }))
                    }
                }
            })
        })
        // Syncs server cities into CityDao and rebuilds allCities, the letter list and every row
        // of multipleCities from the database.
        carPubViewModel.cityLiveData.observe(this, Observer {
            if (it == null) return@Observer
            val cic = it.citys
            var mModel = it
            if (updateTime != mModel.updateTime) {
                MMKV.defaultMMKV()!!.encode("updateTime", mModel.updateTime)
            }
            // Hot cities are joined with "-" and the trailing dash is removed, so ["A","B"]
            // becomes "A-B-" and then "A-B". The result is stored as cityHot.
            if (mModel.hots != null && mModel.hots.size != 0) {
                val sbCityHot = StringBuffer()
                for (i in mModel.hots) {
                    sbCityHot.append(i).append("-")
                }
                if (sbCityHot.lastIndexOf("-") == sbCityHot.length - 1) {
                    sbCityHot.deleteCharAt(sbCityHot.lastIndexOf("-"))
                }
                MMKV.defaultMMKV()!!.encode("cityHot", sbCityHot.toString())
            }

            MMKV.defaultMMKV()!!.encode("dateTime", mModel.updateTime) //最后一次更新时间
            if (cic != null && cic.isNotEmpty()) {
                for (i in cic) {
                    // Looks a city up by name and uses the first row if several match.
                    var cityS = cityDao.queryByCityName(i.cityName)
                    var city: City? = null
                    if (cityS.isNotEmpty()) {
                        city = cityS[0]
                    }
                    // A server row flagged isDeleted == 1 deletes the local copy if one exists and
                    // is never inserted. Other rows update the local copy or insert a new one,
                    // always with lowercased jianpin and pinyin so the lowercase search matching
                    // works.
                    if (i.isDeleted == 1) {
                        //接口数据已删除，查本地城市，有则删除，没有不做任何事
                        if (city != null) {
                            //本地有该城市，删除本地城市
                            cityDao.delete(city)
                        }
                        continue
                    }
                    if (city != null) {
                        //本地已有该城市，更新
                        city.cityGuid = i.cityGuid
                        city.cityName = i.cityName
                        city.charword = i.charword
                        city.jianpin = i.jianpin.toLowerCase()
                        city.pinyin = i.pinyin.toLowerCase()
                        cityDao.update(city)
                    } else {
                        //本地不存在该城市，插入
                        var newCity = City(
                            i.cityGuid,
                            i.cityName,
                            i.charword,
                            i.jianpin.toLowerCase(),
                            i.pinyin.toLowerCase()
                        )
                        cityDao.insert(newCity)
                    }
                }
            }
            // Reloads from the database so the list reflects the inserts, updates and deletes just
            // applied.
            allCities.clear()
            allCities.addAll(cityDao.queryAll())
            if (allCities.size > 1) {
                allCities.sortWith(compareBy({ it.charword }))
            }
            // Letters come out in first-seen order over the sorted list. For example, charwords A,
            // A, B give wordList [A, B] and wordString "A-B".
            wordList.clear()
            for (i in allCities.indices) {
                if (currentCharword != allCities[i].charword) {
                    currentCharword = allCities[i].charword
                    wordString.append(currentCharword).append("-")
                    wordList.add(currentCharword)
                }
            }
            if (wordString.lastIndexOf("-") == wordString.length - 1) {
                wordString.deleteCharAt(wordString.lastIndexOf("-"))
            }
            // Restores saved city history, skipping the placeholder entry. One trailing entry is
            // dropped when more than 8 were loaded.
            val ss = MMKV.defaultMMKV()?.decodeString("carCityHistory")
            val cityHot = MMKV.defaultMMKV()?.decodeString("cityHot")
            val hot = arrayListOf<String>()
            if (ss != null && ss.isNotEmpty()) {
                val list = Gson().fromJson(
                    ss, HisToryCityS::class.java
                )
                for (i in list) {
                    if (i.cityNameValue != "重新定位")
                        historyCities.add(i)
                }
                if (historyCities.size > 8) {
                    historyCities.removeAt(historyCities.size - 1)
                }
            }
            // With no current city the placeholder goes to the head. Otherwise the first entry
            // whose name contains cityName is removed and a fresh entry is put at the head.
            if (cityName.isNullOrBlank()) {
                historyCities.add(0, HistoryCity("重新定位", System.currentTimeMillis()))
            } else {
                for (his in historyCities) {
                    if (his.cityNameValue.contains(cityName)) {
                        historyCities.remove(his)
                        break
                    }
                }
                historyCities.add(0, HistoryCity(cityName, System.currentTimeMillis()))
            }
            if (cityHot != null && cityHot.isNotEmpty()) {
                for (i in cityHot.split("-")) {
                    hot.add(i)
                }
            }
            // Fixed rows 0 to 2 must sit at these indexes, because wordMap and saveHistory address
            // them by position.
            multipleCities.add(
                0,
                MultipleCarCity(0, "", "", "", "", "", historyCities, null, "", "")
            )
            multipleCities.add(
                1,
                MultipleCarCity(1, "", "", "", "", "", null, hot, "", "")
            )
            multipleCities.add(
                2,
                MultipleCarCity(
                    2,
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    null,
                    wordString.toString(),
                    ""
                )
            )
            // With letters [A, B], A's header goes to row 3 and its grid to row 4, and B's go to
            // rows 5 and 6. Each grid row carries that letter's cities as JSON from
            // queryByCharword.
            for (i in wordList.indices) {
                multipleCities.add(
                    2 * i + 3,
                    MultipleCarCity(3, "", "", wordList[i], "", "", null, null, "", "")
                )
                wordMap[wordList[i]] = 2 * i + 3
                val cityStr = mGson.toJson(cityDao.queryByCharword(wordList[i]))
                multipleCities.add(
                    2 * i + 4,
                    MultipleCarCity(
                        4,
                        "",
                        "",
                        "",
                        "",
                        "",
                        null,
                        null,
                        "",
                        cityStr
                    )
                )
            }
            wordMap["历史"] = 0
            wordMap["热门"] = 1
            wordMap["索引"] = 2
            // A new adapter is built and attached on every emission.
            allCityAdapter = CarAllAdapter(this, multipleCities)
            val mView = findViewById<RecyclerView>(R.id.recycler_all_city)
            mView.layoutManager = LinearLayoutManager(this)
            mView.adapter = allCityAdapter
            allCityAdapter?.notifyDataSetChanged()
        })
        bindUiEvents(carPubViewModel)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs when an address row is tapped. The POI replaces any history entry with the same
     * poiName, is stamped with the current time and placed first, and the list is capped at 15 and
     * saved. The city history is saved too, and the POI is returned under "down" with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAddress(event: PoiSearchHolder) {
        for (his in historyAddresses) {
            if (his.poiName == event.poiSearchModel.poiName) {
                historyAddresses.remove(his)
                break
            }
        }
        event.poiSearchModel.time = System.currentTimeMillis()
        historyAddresses.add(0, event.poiSearchModel)
        if (historyAddresses.size > 15) {
            historyAddresses.removeAt(historyAddresses.size - 1)
        }
        MMKV.defaultMMKV()!!.encode("carHistoryAddress", Gson().toJson(historyAddresses))
        saveHistory(cityName)
        val intent = Intent()
        intent.putExtra("down", event.poiSearchModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Runs when a city is chosen from the query list or a grid. A database hit clears both text
     * fields, which fires their watchers, leaves city mode and reloads address history. cityName
     * is updated even when the database has no such city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCity(event: CityHolder) {
        val resCityS = cityDao.queryByCityName(event.cityName)
        if (resCityS.isNotEmpty()) {
            findViewById<EditText>(R.id.et_city).setText("")
            findViewById<EditText>(R.id.et_address).setText("")
            findViewById<EditText>(R.id.et_city).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_quety_city).visibility = View.VISIBLE
            selectedCity = resCityS[0]
            findViewById<TextView>(R.id.tv_city_name).text = resCityS[0].cityName
            findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.GONE
            allCityAdapter?.notifyDataSetChanged()
            loadHistoryAddress()

        }
        cityName = event.cityName
    }

    /**
     * Runs when a history entry is tapped: code 1 starts location, and any other code selects the
     * city like onEventCity but without refreshing the adapter or address history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventHistory(event: CityEntry) {
        if (event.code == 1) {
            locate()
        } else {
            val resCityS = cityDao.queryByCityName(event.cityName)
            if (resCityS.isNotEmpty()) {
                findViewById<EditText>(R.id.et_city).setText("")
                findViewById<EditText>(R.id.et_address).setText("")
                findViewById<EditText>(R.id.et_city).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_quety_city).visibility = View.VISIBLE
                selectedCity = resCityS[0]
                findViewById<TextView>(R.id.tv_city_name).text = resCityS[0].cityName
                findViewById<LinearLayout>(R.id.ll_down_query_city).visibility = View.GONE
            }
            cityName = event.cityName
        }
    }

    /**
     * Runs when a letter in the index row is tapped, scrolling the city list to that letter's
     * header row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWord(event: WordHolder) {
        findViewById<RecyclerView>(R.id.recycler_all_city).scrollToPosition(wordMap[event.word]!!)
    }

    /**
     * Letters with no entry in wordMap are ignored.
     */
    inner class LetterTouchListener : MyLetterListCarView.OnTouchingLetterChangedListener {
        override fun onTouchingLetterChanged(s: String) {
            if (wordMap[s] != null) {
                val integer = wordMap[s]
                findViewById<RecyclerView>(R.id.recycler_all_city).scrollToPosition(integer!!)
            }
        }
    }


    /**
     * Maps row types 0 to 4 to their layouts. Each bind creates a fresh inner adapter from the
     * row's data.
     */
    class CarAllAdapter(var activity: Activity, data: List<MultipleCarCity>) :
        BaseMultiItemQuickAdapter<MultipleCarCity, BaseViewHolder>(data) {
        init {
            addItemType(0, R.layout.item_car_history)
            addItemType(1, R.layout.item_car_hot_city)
            addItemType(2, R.layout.item_car_word_city)
            addItemType(3, R.layout.item_car_word)
            addItemType(4, R.layout.item_car_city)
        }

        /**
         * Types 0 to 2 fill a GridView from the history, hot or "-"-joined letter data, and any
         * exception is only logged. Type 3 sets the header letter. Type 4 decodes the JSON city
         * list into a four-column grid.
         */
        override fun convert(helper: BaseViewHolder?, item: MultipleCarCity?) {
            when (helper?.itemViewType) {
                0 -> {
                    try {
                        val gvHistory =
                            helper?.getView<GridView>(R.id.gv_history)
                        val counSNLAdapter = CarHistoryAdapter()
                        counSNLAdapter.setData(item!!.history, activity)
                        gvHistory!!.adapter = counSNLAdapter
                        counSNLAdapter.notifyDataSetChanged()
                    } catch (e: java.lang.Exception) {
                        Log.e("ysl", e.toString())
                    }
                }

                1 -> {
                    try {
                        val gvHistory =
                            helper?.getView<GridView>(R.id.gv_hot)
                        val adapter = CarCityAdapter()
                        adapter.setData(item!!.hotCity, activity)
                        gvHistory!!.adapter = adapter
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        Log.e("ysl", e.toString())
                    }
                }
                2 -> {
                    try {
                        val strings = item?.wordCity!!.split("-")
                        val gvHistory =
                            helper?.getView<GridView>(R.id.gv_word)
                        val counSNLAdapter = CarWordAdapter()
                        counSNLAdapter.setData(strings, activity)
                        gvHistory!!.adapter = counSNLAdapter
                        counSNLAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        Log.e("ysl", e.toString())
                    }
                }
                3 -> {
                    helper?.getView<TextView>(R.id.tv_word)!!.text = item?.charword
                }
                4 -> {
                    val recycler = helper?.getView<RecyclerView>(R.id.recycler_city)
                    val cityS = Gson().fromJson(
                        item?.cityStr, Citys::class.java
                    )
                    val cityAdapter = CityAdapter(cityS)
                    recycler!!.layoutManager = GridLayoutManager(activity, 4)
                    recycler.adapter = cityAdapter
                    cityAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Each tap posts CityHolder, which onEventCity handles.
     */
    class QueryCityAdapter(data: List<City>) :
        BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_query_city, data) {
        override fun convert(helper: BaseViewHolder?, item: City?) {
            helper?.getView<TextView>(R.id.tv_query_name)?.text = item?.cityName
            helper?.getView<TextView>(R.id.tv_query_name)?.setOnClickListener {
                EventBus.getDefault().post(
                    CityHolder(item?.cityName!!)
                )
            }
        }
    }

    /**
     * Grid cells post the same CityHolder event as the query list.
     */
    class CityAdapter(data: List<City>) :
        BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_item_city, data) {
        override fun convert(helper: BaseViewHolder?, item: City?) {

            helper?.setText(R.id.btn_car_city_name, item?.cityName)
            helper?.getView<TextView>(R.id.btn_car_city_name)!!.setOnClickListener {
                EventBus.getDefault().post(
                    CityHolder(item?.cityName!!)
                )
            }
        }
    }

    /**
     * Requests a single fix with the GAODE strategy. On success it sets cityName from the result,
     * shows locationPoiStr in the header, and rebuilds history row 0 with the located city at the
     * head. Exceptions in the success path are swallowed.
     */
    private fun locate() {
        LocationHelper.getLocator(this).setContinuous(false).setStrategy(LocationStrategy.GAODE).setInterval(-1).setCallback(object :
            LocationCallback {
            override fun onLocationSucc(data: LocationModel?) {
                locationState = 1 //定位成功
                try {
                    if (data != null) {
                        cityName = data.city
                    }
                    findViewById<TextView>(R.id.tv_city_name).text = data?.locationPoiStr
                    if (cityName != "") {
                        // Drops the head entry (the placeholder or the previous current city) and
                        // then any duplicate of the located city before reinserting it first.
                        historyCities.removeAt(0)
                        for (his in historyCities) {
                            if (his.cityNameValue == cityName) {
                                historyCities.remove(his)
                                break
                            }
                        }
                        historyCities.add(0, HistoryCity(cityName, System.currentTimeMillis()))
                        multipleCities.removeAt(0)
                        multipleCities.add(
                            0,
                            MultipleCarCity(
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                historyCities,
                                null,
                                "",
                                ""
                            )
                        )
                        allCityAdapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {

                }

            }

            override fun onLocationFail(code: Int) {
                locationState = 0 //定位失败

            }

        }).startLocation()
    }

    private var historyAddresses = mutableListOf<PoiSearchModel>()
    /**
     * Orders newest first: a time of 9 sorts before a time of 5.
     */
    object PoiTimeComparator : Comparator<PoiSearchModel> {
        override fun compare(lhs: PoiSearchModel, rhs: PoiSearchModel) = when {
            rhs.time < lhs.time -> -1
            rhs.time == lhs.time -> 0
            else -> 1
        }
    }

    var positionList = ArrayList<Int>()

    private var locationState = -1 // 0-定位失败, 1-定位成功, -1-未定位

    var carCities = ArrayList<CarCity>()


    /**
     * Highlights the first case-sensitive occurrence of keyword in poiName. With "Central Park
     * East" and keyword "Park", the span covers indexes 8 to 12. Tapping a row posts
     * PoiSearchHolder.
     */
    class AddressAdapter(data: List<PoiSearchModel>) :
        BaseQuickAdapter<PoiSearchModel, BaseViewHolder>(R.layout.item_car_address, data) {
        var keyword = ""
        override fun convert(helper: BaseViewHolder?, item: PoiSearchModel?) {
            val tvPoi = helper?.getView<TextView>(R.id.tv_address_poi)
            if (keyword != "") {
                if (item!!.poiName!!.contains(keyword)) {
                    val mColoredSpannable = SpannableString(item.poiName)
                    mColoredSpannable.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor("#2A86E8")
                        ), item.poiName!!.indexOf(
                            keyword, 0,
                            false
                        ), item.poiName!!.indexOf(
                            keyword, 0,
                            false
                        )
                                + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tvPoi?.text = mColoredSpannable
                } else {
                    tvPoi?.text = item.poiName
                }
            } else {
                tvPoi?.text = item?.poiName
            }
            helper?.setText(R.id.tv_address_detail, item?.address)
            helper?.getView<RelativeLayout>(R.id.item_address)?.setOnClickListener {
                EventBus.getDefault()
                    .post(PoiSearchHolder(item!!))
            }
        }
    }

    /**
     * An absent or empty stored value leaves the list and recycler unchanged. Otherwise the list
     * is replaced, sorted newest first and shown in recycler_his_address with a new adapter.
     */
    private fun loadHistoryAddress() {
        val sHistory = MMKV.defaultMMKV()!!.getString(
            "carHistoryAddress",
            ""
        )
        if (sHistory != null && sHistory != "") {
            val caAords = Gson().fromJson(sHistory, CarHistoryAddress::class.java)
            historyAddresses.clear()


            for (i in caAords) {

                historyAddresses.add(i)
            }

            historyAddresses.sortWith(PoiTimeComparator)
            val historyAddressAdapter = AddressAdapter(historyAddresses)
            findViewById<RecyclerView>(R.id.recycler_his_address).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_his_address).adapter = historyAddressAdapter
            historyAddressAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Removes the first entry whose name exactly equals cityNameH and drops one trailing entry if
     * more than 8 remain. The new entry goes to index 1, after the head entry, or to index 0 if
     * the list is empty; an empty name adds nothing. Row 0 is rebuilt and the list is saved as
     * carCityHistory.
     */
    private fun saveHistory(cityNameH: String) {
        val tempHistory = ArrayList<HistoryCity>()
        tempHistory.addAll(historyCities)
        // Iterates a copy so the original list can be modified; the loop still breaks after the
        // first removal.
        for (his in tempHistory) {
            if (his.cityNameValue == cityNameH) {
                historyCities.remove(his)
                break
            }
        }
        if (historyCities.size > 8) {
            historyCities.removeAt(historyCities.size - 1)
        }
        if (cityNameH.isNotEmpty()) {
            if (historyCities.size == 0) {
                historyCities.add(0, HistoryCity(cityNameH, System.currentTimeMillis()))
            } else {
                historyCities.add(1, HistoryCity(cityNameH, System.currentTimeMillis()))
            }
        }
        // Replaces row 0 in place; when there are no rows yet, the history row is simply inserted.
        if (multipleCities.isNotEmpty()) {
            multipleCities.removeAt(0)
        }
        multipleCities.add(
            0,
            MultipleCarCity(
                0,
                "",
                "",
                "",
                "",
                "",
                historyCities,
                null,
                "",
                ""
            )
        )
        MMKV.defaultMMKV()!!.encode("carCityHistory", Gson().toJson(historyCities))

    }
}

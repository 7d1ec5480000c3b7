/*
 * Builds and configures a Baidu LocationClient when the view model is constructed, but only starts
 * it when onSetup is called. Each location callback logs the address fields and replaces the view
 * model's list with Poi entries. A GPS, network or offline fix yields the default entry, a
 * describe/city entry and one entry per returned POI. Any other locType yields the default entry
 * alone.
 */
package com.belsanex.android.location

import android.content.Context

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.belsanex.android.data.model.Poi

import org.jetbrains.anko.info

class LocationViewModelImpl(val ctx: Context) : ILocationViewModel() {

	/**
	 * Assigned once in initLocationClient during construction and registered with locationClient,
	 * which delivers every fix to it.
	 */
	var listener: BDAbstractLocationListener? = null
	var locationClient: LocationClient? = null

	init {
		initLocationClient()
	}

	/**
	 * Start only takes effect because init has already registered the listener and applied the
	 * options.
	 */
	override fun onSetup() {
		locationClient?.start()
	}

	private fun initLocationClient() {
		listener = object : BDAbstractLocationListener() {

			override fun onReceiveLocation(location: BDLocation) {
				// These bare property reads have no effect; only the values stored in vals are
				// used.
				location.time
				location.locationID
				location.locType
				location.latitude
				location.longitude
				location.radius
				val addrStr = location.addrStr
				info("address is $addrStr")
				location.country
				location.countryCode
				val city = location.city
				info("city is $city")
				location.cityCode
				val district = location.district
				info("district is $district")
				location.street
				val streetNumber = location.streetNumber
				info("street is $streetNumber")
				val describe = location.locationDescribe
				info("describe is $describe")

				// Only these three success types count as a fix; server, network and criteria
				// errors fall through to the default-only list.
				val fixed = location.locType == BDLocation.TypeGpsLocation || location.locType == BDLocation.TypeNetWorkLocation || location.locType == BDLocation.TypeOffLineLocation
				val poiList = if (fixed) location.poiList else emptyList()
				// The list starts with the default entry and, for a good fix, one built from describe
				// and city, then one per returned POI (3 POIs give 5 entries); a failed fix (no city,
				// no POIs) lists the default entry alone.
				val pois = if (fixed) arrayOf(Poi.newDefault(), Poi.newLocation(describe, city)) else arrayOf(Poi.newDefault())
				val poiEntries = mutableListOf(*pois)
				for (poi in poiList) {
					info("${poi.id}" + " " + poi.name + " " + poi.rank)
					poiEntries.add(Poi.newInstance(poi, city))
				}
				// Clearing first makes each callback replace the previous list instead of
				// appending to it.
				clearList()
				add2List(poiEntries)


				location.buildingID
				val buildingName = location.buildingName
				info("buildingName is $buildingName")
				location.floor

				if (location.locType == BDLocation.TypeGpsLocation) {
					// GPS定位结果
					location.speed

					location.satelliteNumber

					location.altitude

					location.direction

					location.addrStr
				} else if (location.locType == BDLocation.TypeNetWorkLocation) {
					// 网络定位结果
					location.operators

				} else if (location.locType == BDLocation.TypeOffLineLocation) {
					// 离线定位结果

				} else if (location.locType == BDLocation.TypeServerError) {

				} else if (location.locType == BDLocation.TypeNetWorkException) {

				} else if (location.locType == BDLocation.TypeCriteriaException) {

				}
			}
		}

		// Built from the application context rather than ctx itself.
		locationClient = LocationClient(ctx.applicationContext)
		locationClient?.registerLocationListener(listener)
		val option = LocationClientOption()
		// Requests coordinates in Baidu's bd09ll system.
		option.setCoorType("bd09ll")
		// These three flags fill addrStr, city, locationDescribe and poiList in the callback;
		// without them the Poi list would carry empty fields.
		option.setIsNeedAddress(true) // mobile 需要poi和逆地理结果
		option.setIsNeedLocationDescribe(true) // mobile 需要poi和逆地理结果
		option.setIsNeedLocationPoiList(true)                        // mobile 需要poi和逆地理结果
		option.setIgnoreKillProcess(false)
		option.setEnableSimulateGps(true)
		locationClient?.setLocOption(option)
	}

}

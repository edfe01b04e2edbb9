/*
 * Turns one bus transit plan into polylines and markers on a 2D map. The constructor converts the
 * plan's start and end to LatLng and keeps the map. drawRoute then walks the steps in order. For
 * each step it first draws connector lines toward the next step (walk to bus, bus to walk, bus to
 * bus). It then draws the step's own walking lines, with a walker marker, and its bus line, with a
 * bus marker at the departure station. Shapes added here are kept in the inherited polylineList
 * and markerList. The field lastLatLng carries the end of the latest walking line forward to later
 * steps.
 */
package so.contacts.hub.smartscene.back;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

/**
 * 
 * 在地图上绘公交路线方案。
 */
public class BusPathOverlay extends RouteOverlay {
	/**
	 * End point of the most recently drawn walking polyline. It stays null until a walk step has
	 * been drawn.
	 */
	private LatLng lastLatLng;
	private BusPath busPath;
	public BusPathOverlay(Context context, AMap map, BusPath path,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		this.busPath = path;
		startPoint = LatLngConverter.toLatLng(start);
		endPoint = LatLngConverter.toLatLng(end);
		aMap = map;
	}

	/**
	 * Returns null when the step has no exit doorway. Callers then fall back to the bus line's
	 * last polyline point.
	 */
	private LatLonPoint getExitPoint(BusStep busStep) {
		Doorway exit = busStep.getExit();
		if (exit == null) {
			return null;
		}
		return exit.getLatLonPoint();
	}

	/**
	 * 公交线路的描述文字。
	 * 
	 */
	private String describeBusLine(RouteBusLineItem busline) {
		// The stop count adds one to the passed-station count. For example, a line passing 3
		// stations shows "经过4站".
		return "(" + busline.getDepartureBusStation().getBusStationName()
				+ "-->" + busline.getArrivalBusStation().getBusStationName()
				+ ") 经过" + (busline.getPassStationNum() + 1) + "站";
	}

	/**
	 * 步行线路的描述文字（总步行距离）。
	 * 
	 */
	private String describeWalkSteps(List<WalkStep> walkSteps) {
		// Sums the distances of all walk steps as a float. For example, 120 and 80.5 give
		// "步行200.5米".
		float walkDistance = 0;
		for (WalkStep walkStep : walkSteps) {
			walkDistance += walkStep.getDistance();
		}
		return "步行" + walkDistance + "米";
	}

	/**
	 * Returns null when the step has no entrance doorway. Callers then fall back to another point.
	 */
	private LatLonPoint getEntrancePoint(BusStep busStep) {
		Doorway entrance = busStep.getEntrance();
		if (entrance == null) {
			return null;
		}
		return entrance.getLatLonPoint();
	}

	/**
	 * 绘制路线
	 * 
	 */
	public void drawRoute() {
		List<BusStep> busPathList = busPath.getSteps();
		for (int j = 0; j < busPathList.size(); j++) {
			BusStep curBusStep = busPathList.get(j);
			// 将公交线路各段连接起来
			if (j < busPathList.size() - 1) {
				BusStep curBusStepNext = busPathList.get(j + 1);
				// 步行转公交
				if (curBusStep.getWalk() != null && curBusStep.getBusLine() != null) {
					// Takes the last point of the last walk step's polyline. This assumes the step
					// list and that polyline are non-empty.
					LatLonPoint walkLast = curBusStep.getWalk().getSteps()
							.get(curBusStep.getWalk().getSteps().size() - 1)
							.getPolyline().get(curBusStep.getWalk().getSteps().get(curBusStep.getWalk().getSteps().size() - 1).getPolyline().size() - 1);
					LatLng curBusLast = LatLngConverter.toLatLng(walkLast);
					// Prefers the boarding entrance and falls back to the first point of the bus
					// polyline.
					LatLonPoint pLonPoint = getEntrancePoint(curBusStep);
					if (pLonPoint == null) {
						pLonPoint = curBusStep.getBusLine().getPolyline().get(0);
					}
					LatLng curBusFirst = LatLngConverter.toLatLng(pLonPoint);
					Polyline walkPolyline = aMap.addPolyline(new PolylineOptions()
							.add(curBusLast, curBusFirst).width(getLineWidth())
							.color(getWalkColor()));
					polylineList.add(walkPolyline);
				}
				// 公交转步行
				if (curBusStep.getBusLine() != null && curBusStepNext.getWalk() != null) {
					// 上一路公交位置
					LatLonPoint pLonPoint = getExitPoint(curBusStep);
					// Despite its name, this is the bus polyline's last point. If an exit exists,
					// a line is drawn from there to the exit, and the walk connector then starts
					// at the exit instead.
					LatLonPoint busFirstLonPoint = curBusStep.getBusLine().getPolyline().get(curBusStep.getBusLine().getPolyline().size() - 1);
					if(pLonPoint != null){
						LatLng curBusLatLng = LatLngConverter.toLatLng(busFirstLonPoint);
						LatLng stationLatlng = LatLngConverter.toLatLng(pLonPoint);
						Polyline busPolyline = aMap.addPolyline(new PolylineOptions()
						.add(curBusLatLng, stationLatlng).width(getLineWidth())
						.color(getWalkColor()));
						polylineList.add(busPolyline);
						busFirstLonPoint = pLonPoint;
					}
					LatLng curBusLast = LatLngConverter.toLatLng(busFirstLonPoint);
					// The connector ends at the first point of the next step's first walk step.
					LatLng curBusFirst = LatLngConverter.toLatLng(curBusStepNext.getWalk().getSteps().get(0)
									.getPolyline().get(0));
					Polyline walkPolyline = aMap.addPolyline(new PolylineOptions()
					.add(curBusLast, curBusFirst).width(getLineWidth())
					.color(getWalkColor()));
					polylineList.add(walkPolyline);
				}
				// 公交转公交无步行情况
				if (curBusStep.getBusLine() != null
						&& curBusStepNext.getWalk() == null
						&& curBusStepNext.getBusLine() != null) {
					// Joins the exit (or the last bus point) to the next step's entrance (or its
					// first bus point), drawn in bus color through drawSegment.
					LatLonPoint pLonPoint = getExitPoint(curBusStep);
					if (pLonPoint == null) {
						pLonPoint = curBusStep.getBusLine().getPolyline()
								.get(curBusStep.getBusLine().getPolyline().size() - 1);
					}
					LatLng curBusLast = LatLngConverter.toLatLng(pLonPoint);
					pLonPoint = getEntrancePoint(curBusStepNext);
					if (pLonPoint == null) {
						pLonPoint = curBusStepNext.getBusLine().getPolyline()
								.get(0);
					}
					LatLng curBusFirst = LatLngConverter.toLatLng(pLonPoint);
					drawSegment(curBusLast,curBusFirst);
				}
				// 公交转公交无步行情况
				if (curBusStep.getBusLine() != null
						&& curBusStepNext.getWalk() == null
						&& curBusStepNext.getBusLine() != null) {
					// Uses the raw polyline end and start, and draws only when the next start
					// exceeds the previous end by more than 0.0001 degrees in latitude or
					// longitude. For example, a latitude difference of 0.0002 draws the segment,
					// while -0.0002 does not.
					LatLonPoint pLonPoint = curBusStep.getBusLine().getPolyline().get(curBusStep.getBusLine().getPolyline().size() - 1);
					LatLng curBusLast = LatLngConverter.toLatLng(pLonPoint);
					pLonPoint = curBusStepNext.getBusLine().getPolyline().get(0);
					LatLng curBusFirst = LatLngConverter.toLatLng(pLonPoint);
					if (curBusFirst.latitude- curBusLast.latitude> 0.0001
							|| curBusFirst.longitude- curBusLast.longitude> 0.0001) {
						drawSegment(curBusLast, curBusFirst);
					}
				}
				// 步行转公交
				if (curBusStep.getWalk() != null && curBusStep.getBusLine() != null) {
					// Starts at the entrance if present, otherwise at the last point of the walk.
					// It ends at the bus polyline's first point.
					LatLonPoint endWalkLonPoint = getEntrancePoint(curBusStep);
					if (endWalkLonPoint == null) {
						endWalkLonPoint = curBusStep
								.getWalk()
								.getSteps()
								.get(curBusStep.getWalk().getSteps()
										.size() - 1)
								.getPolyline()
								.get(curBusStep
										.getWalk()
										.getSteps()
										.get(curBusStep.getWalk()
												.getSteps().size() - 1)
										.getPolyline().size() - 1);
					}
					LatLng curBusLast = LatLngConverter.toLatLng(endWalkLonPoint);
					LatLng curBusFirst = LatLngConverter.toLatLng(curBusStep.getBusLine().getPolyline().get(0));
					Polyline walkPolyline = aMap.addPolyline(new PolylineOptions()
													.add(curBusLast, curBusFirst)
													.width(3)
													.color(getWalkColor())
													.width(getLineWidth()));
					polylineList.add(walkPolyline);
				}
			}
			
			
			// A walk step with an empty step list falls through to the else branch below.
			if (curBusStep.getWalk() != null && curBusStep.getWalk().getSteps().size() > 0) {
				List<WalkStep> stepWalkPath = curBusStep.getWalk().getSteps();
				for (int i = 0; i < stepWalkPath.size(); i++) {
					WalkStep curWalk = stepWalkPath.get(i);
					// Only the first walk step gets a marker. Its snippet covers the total
					// distance of the whole walk, not just this step.
					if (i == 0) {
						// 步行段起点的标记
						LatLng firstWalkLatLng = LatLngConverter.toLatLng(curWalk.getPolyline().get(0));
						String walkTitle = curWalk.getRoad();
						String walkSnippet = describeWalkSteps(stepWalkPath);
						Marker walkMarker = aMap.addMarker(new MarkerOptions()
																						.position(firstWalkLatLng)
																						.title(walkTitle)
																						.snippet(walkSnippet).anchor(0.5f, 0.5f)
																						.icon(BitmapDescriptorFactory.fromResource(R.drawable.dratavia_amap_man)));
						markerList.add(walkMarker);
					}
					List<LatLng> LatLonPoint = LatLngConverter.toLatLngList(curWalk.getPolyline());
					// Assumes each walk polyline has at least one point.
					lastLatLng = LatLonPoint.get(LatLonPoint.size() - 1);
					Polyline walkPolyline = aMap.addPolyline(new PolylineOptions()
															.addAll(LatLonPoint)
															.color(getWalkColor())
															.width(getLineWidth()));
					polylineList.add(walkPolyline);
					// Bridges any gap between consecutive walk steps. No line is added when one
					// step ends exactly where the next begins.
					if (i < stepWalkPath.size() - 1) {
						LatLng StepBusFirst = lastLatLng;
						LatLng stepBusLast = LatLngConverter.toLatLng(stepWalkPath.get(i + 1).getPolyline().get(0));
						if (!StepBusFirst.equals(stepBusLast)) {
							walkPolyline = aMap.addPolyline(new PolylineOptions()
																			.add(StepBusFirst, stepBusLast)
																			.width(getLineWidth())
																			.color(getWalkColor()));
							polylineList.add(walkPolyline);
						}
					}
				}
			} 
			//既无步行也无公交，连到终点
			else if(curBusStep.getBusLine() == null){
				Polyline polyline = aMap.addPolyline((new PolylineOptions()).add(lastLatLng, endPoint).color(getWalkColor())
								.width(getLineWidth()));
				polylineList.add(polyline);
			}
			// The bus line is drawn in bus color, and its marker sits at the departure station
			// with the line name and stop description.
			if (curBusStep.getBusLine() != null) {
				RouteBusLineItem busLine = curBusStep.getBusLine();
				ArrayList<LatLng> LatLonPoint = LatLngConverter
						.toLatLngList(busLine.getPolyline());
				BusStationItem startStopItem = busLine.getDepartureBusStation();
				Polyline busPolyline = aMap.addPolyline((new PolylineOptions()).addAll(LatLonPoint).color(getBusColor())
								.width(getLineWidth()));
				polylineList.add(busPolyline);
				Marker busMarker = aMap.addMarker(new MarkerOptions()
								.position(LatLngConverter.toLatLng(startStopItem.getLatLonPoint()))
								.title(busLine.getBusLineName())
								.snippet(describeBusLine(busLine)).anchor(0.5f, 0.5f).icon(
										BitmapDescriptorFactory.fromResource(R.drawable.dratavia_amap_bus)));
				markerList.add(busMarker);
			}
		}
		zoomToSpan();
	}
	
	/**
	 * Draws a straight two-point line in bus color.
	 */
	public void drawSegment(LatLng start, LatLng second){
		aMap.addPolyline(new PolylineOptions().add(start, second).width(3).color(getBusColor()).width(getLineWidth()));
	}

	/**
	 * Width used for every line this overlay draws.
	 */
	protected float getLineWidth() {
		return 5;
	}
}

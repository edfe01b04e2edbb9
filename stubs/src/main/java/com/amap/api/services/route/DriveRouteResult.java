// Stand-in for the map service SDK (com.amap.api.services): a drive route answer, which the
// app's route listeners receive and ignore; RouteSearch computes bus routes only.
package com.amap.api.services.route;

/**
 * A drive route.
 */
public class DriveRouteResult {
}

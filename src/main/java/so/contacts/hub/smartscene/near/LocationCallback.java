/*
 * Receives a geocoded city name with its latitude and longitude.
 */
package so.contacts.hub.smartscene.near;

interface LocationCallback
{
    void onLocationFound(String locCity,double latitude,double longitude);
}

/*
 * Runnable that lets TrafficOffenceManager post its violation check to a Handler.
 */
package so.contacts.hub.trafficoffence;

class ManagerCheckTask implements Runnable {
    final TrafficOffenceManager manager;

    ManagerCheckTask(TrafficOffenceManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkViolations();
    }
}

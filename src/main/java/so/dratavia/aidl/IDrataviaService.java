package so.dratavia.aidl;

/**
 * The app's service interface as a web screen holds it for its pages.
 */
public interface IDrataviaService {
}

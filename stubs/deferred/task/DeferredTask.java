// Stand-in for deferred.task.DeferredTask: a small working replacement written from this app's
// calls. A unit of work that is handed over now and run later.
package deferred.task;

public interface DeferredTask {
    void run();
}

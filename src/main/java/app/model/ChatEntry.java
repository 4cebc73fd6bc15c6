/*
 * Holds one chat line's name, message and time; the count argument is not kept.
 */
package app.model;

public  class ChatEntry {
    public String name,message,time;
    public ChatEntry(String name2, String text2,int count,  String time) {
        this.name=name2;
        this.message=text2;
        this.time=time;
    }
}

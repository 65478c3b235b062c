/**
 * Keeps strings passed between windows in static fields, so every Mediator instance reads and
 * writes the same values through its getters and setters. developerTalk starts as "", clientTalk
 * and clientTalkX start null. genRandom returns 0 to 99.
 */
class Mediator{ 
	public void vcInit(){
	}

	public int genRandom(){
		return ( (int)(Math.random() * 100) );
	}

	public static int theNumber = 0;
	public static int oldNumber = 0;
	
	public String getDeveloperTalk() {
		return developerTalk;
	}
	
	public void setDeveloperTalk(String developerTalk) {
		Mediator.developerTalk = developerTalk;
	}
	
	public String getClientTalk() {
		return clientTalk;
	}
	
	public void setClientTalk(String clientTalk) {
		Mediator.clientTalk = clientTalk;
	}
	
	public String getClientTalkX() {
		return clientTalkX;
	}
	
	public void setClientTalkX(String clientTalkX) {
		Mediator.clientTalkX = clientTalkX;
	}
	
	public static String developerTalk = "";
	public static String clientTalk;
    public static String clientTalkX;
}

/*
 * Appends 50 placeholder PlayerInfo records to the public players list each time the Ticker fires
 * inside populate; each record gets a name of "player" plus a random number and content joined
 * from randomPath results.
 */
package players;

import java.util.ArrayList;
import java.util.List;

import core.Ticker;
import tfs.tfsgrs.rs.math.RandomUtils;

public class PlayerGenerator {
	
public final List players=new ArrayList();
private int count=0;
private final Ticker timer=new Ticker(2000000,0);	
private int spawnCount=0;	
private final String[] words="".split(" ");
	
	private String randomPath(){
		StringBuilder s =new StringBuilder();
		s.append("/");
		int length = RandomUtils.randomBelow(5)+3;
		for(int i=0;i<length;i++)
		{
			s.append((char)(RandomUtils.randomBelow(10)+70));
		}
		s.append("/");
		s.append(' ');
		return s.toString();
	}
	
	public void populate(long t)
	{
		if (timer.tick(t)){
			for(int p=0;p<50;p++){
			StringBuilder paths=new StringBuilder();
			// Each record joins 3 plus randomBelow(13) paths, and each path is followed by two
			// spaces on top of randomPath's own trailing one.
			for(int i=0,l=RandomUtils.randomBelow(13)+3;i<l;i++)
			{
				paths.append(randomPath());
				paths.append(" ");
				paths.append(" ");
			}
			PlayerInfo pi=new PlayerInfo();
			
			pi.name="player"+RandomUtils.randomBelow(3);
			pi.content = paths.toString();
		   players.add(pi);
			}
		}
		
	}
	
	
	
}

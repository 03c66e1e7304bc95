/*
 * Plays a set of players as one. The group's duration is the longest child duration, and each
 * update passes the time to the children still running. Players are kept in two lists: all of them
 * for disposal, and the still active ones for updates. A child leaves the active list, after its
 * finish is called, the first time an update time reaches its duration.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PlayerGroup implements IPlayer
{
	public PlayerGroup()
	{
		players = new List<IPlayer>();
		activePlayers = new List<IPlayer>();
		totalDuration = 0;
	}

	public PlayerGroup(IGenericEnumerable<IPlayer> players)
	{
		this();
		addAll(players);
	}

	private final List<IPlayer> players;

	private final List<IPlayer> activePlayers;

	private double totalDuration;

	@Override
	public final void dispose()
	{
		// Children are disposed from last to first before both lists are cleared.
		for (int i = players.size() - 1; i >= 0; --i)
		{
			IPlayer p = players.get_Item(i);
			p.dispose();
		}
		players.clear();
		activePlayers.clear();
	}

	public final void addAll(IGenericEnumerable<IPlayer> playerList)
	{
		Iterator iterator = playerList.iterator();
		try
		{
			while (iterator.hasNext())
			{
				add((IPlayer) iterator.next());
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	public final void add(IPlayer player)
	{
		if (player == null)
			throw new ArgumentNullException("player");
		players.addItem(player);
		activePlayers.addItem(player);

		// The duration only grows as players are added; adding players of 2 and 5 gives 5 in
		// either order.
		totalDuration = com.aspose.slides.ms.System.MathHelper.max(totalDuration, player.getDuration());
	}

	@Override
	public final double getDuration()
	{
		return totalDuration;
	}

	@Override
	public final void update(double time)
	{
		if (activePlayers.size() == 0)
		{
			return;
		}

		// The index advances only when a player stays; after removeAt the next player shifts into
		// slot i. With durations 2 and 5 at time 3, the first is finished and removed and the
		// second is updated.
		for (int i = 0; i < activePlayers.size(); )
		{
			IPlayer player = activePlayers.get_Item(i);
			if (time < player.getDuration())
			{
				player.update(time);
				++i;
			}
			else
			{
				// A removed player is not added back, so a later call with an earlier time does
				// not update it again.
				player.finish();
				activePlayers.removeAt(i);
			}
		}
	}

	@Override
	public final void finish()
	{
		if (activePlayers.size() == 0)
		{
			return;
		}

		Iterator iterator = activePlayers.iterator();
		try
		{
			// Each active player's finish is called, but the players stay in the active list.
			while (iterator.hasNext())
			{
				((IPlayer) iterator.next()).finish();
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}

/*
 * Orders VenueModel objects by ascending ranking, treating a missing ranking as 0.
 */
package com.sellalin.maleforce.model;

import java.util.Comparator;

final class RankingComparator implements Comparator
{
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final VenueModel v1 = (VenueModel) o1;
		final VenueModel v2 = (VenueModel) o2;

		final int rank1;

		if (v1.getRanking() != null)
		{
			rank1 = v1.getRanking().intValue();
		}
		else
		{
			rank1 = 0;
		}

		final int rank2;

		if (v2.getRanking() != null)
		{
			rank2 = v2.getRanking().intValue();
		}
		else
		{
			rank2 = 0;
		}

		// Negative when v1 ranks lower: rankings 2 and 5 give -3, so a sort puts 2 first. A null
		// ranking against 3 compares as 0 against 3.
		return rank1 - rank2;
	}
}
